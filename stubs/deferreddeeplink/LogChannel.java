// Stand-in for an internal class of the Google measurement SDK.
package deferreddeeplink;

import android.util.Log;

public class LogChannel {
    public void record(String message, Object value) {
        Log.w("FA", message + " " + value);
    }
}
