// Stand-in for Google Mobile Ads' internal logger (not served in this form): writes to android.util.Log.
package adsutil;

import android.util.Log;

public final class AdsLog {
    private AdsLog() {
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }

    public static void error(String message, Throwable thrown) {
        Log.e("Ads", message, thrown);
    }
}
