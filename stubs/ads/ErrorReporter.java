// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

import android.content.Context;
import android.util.Log;

public final class ErrorReporter {
    public static ErrorReporter forContext(Context context, Object versionInfo) {
        return new ErrorReporter();
    }

    public void report(Throwable error, String where) {
        Log.e("Ads", where, error);
    }
}
