// Stand-in for Google Mobile Ads' internal initialisation code (not served in this form): the SDK's main-thread handler.
package common;

import android.os.Handler;
import android.os.Looper;

public final class UiThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private UiThread() {
    }
}
