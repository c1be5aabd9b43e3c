// Stand-in for Firebase Installations' CrossProcessLock as app/completed/TranscodeTaskRunnable uses it:
// an in-process lock named by the file name.
package installations;

import android.content.Context;

public final class FidLock {
    private FidLock() {
    }

    /**
     * Locks nothing and never gives null, unlike CrossProcessLock, which holds a file lock.
     */
    public static FidLock acquire(Context context, String lockName) {
        return new FidLock();
    }

    public void release() {
    }
}
