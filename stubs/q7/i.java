// Stand-in for Play Billing's internal logger (f = warning), as the premium check's code names it.
package q7;

import android.util.Log;

public final class i {
    private i() {}

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
