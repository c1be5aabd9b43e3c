package app.callback;

import android.app.Activity;

/**
 * Closes the given activity when run (a dialog's dismiss action). The action code the caller
 * passes is not used.
 */
public final class DismissOnCallback implements Runnable {
    public final Activity activity;

    /**
     * action is accepted for the callers' signature but is never stored or read.
     */
    public DismissOnCallback(Activity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
