// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class zs1 {
    public final BlockingQueue<s6_2> d = new LinkedBlockingQueue<>();

    public zs1(Context context, String first, String second) {
    }

    public static s6_2 a() {
        return new s6_2();
    }
}
