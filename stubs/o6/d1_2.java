// Stand-in for an internal class of the Google Mobile Ads SDK.
package o6;

import android.util.Log;

public final class d1_2 {
    public static void e(String message) {
        Log.v("Ads", message);
    }
}
