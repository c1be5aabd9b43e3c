// Stand-in for an internal class of the Google measurement SDK.
package measurement;

import android.util.Log;

public class LogWriter {
    public void write(String message) {
        Log.e("FA", message);
    }

    public void writeWithValue(String message, Object value) {
        Log.e("FA", message + " " + value);
    }
}
