// Stand-in for FirebaseApp as app/completed/TranscodeTaskRunnable reads it: its context and its
// not-deleted check.
package appcore;

import android.content.Context;

public class AppHandle {
    public Context context;

    /**
     * Never throws, unlike FirebaseApp's check, which throws IllegalStateException once the app is
     * deleted.
     */
    public void ensureActive() {
    }
}
