// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class at1 {
    public final BlockingQueue<eu1> d = new LinkedBlockingQueue<>();
    public final long g = System.currentTimeMillis();

    public at1(Context context, int mode, int requestCode, String first, String second, ws1 tracker) {
    }

    public void c(int eventCode, long startMillis, Exception error) {
    }

    public static eu1 a() {
        return new eu1();
    }
}
