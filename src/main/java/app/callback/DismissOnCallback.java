package app.callback;

import android.app.Activity;

/**
 * Closes the given activity when run (a dialog's dismiss action).
 */
public final class DismissOnCallback implements Runnable {
    public final Activity activity;
    public final int action;

    public DismissOnCallback(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
