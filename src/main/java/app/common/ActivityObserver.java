package app.common;

import android.app.Activity;

import androidx.lifecycle.Observer;

import logging.AppLogger;

/**
 * Observes a view model value for an activity; kind tells which activity's observer it is
 * (1: the render screen, which only logs the subscription state it is given).
 */
public final class ActivityObserver implements Observer<Object> {
    public final Activity activity;
    public final int kind;

    public ActivityObserver(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Every kind only logs: the value is printed with the activity's simple class name and the
        // kind, and nothing else changes.
        AppLogger.INSTANCE.debug(activity.getClass().getSimpleName() + " (" + kind + ") observed: " + value);
    }
}
