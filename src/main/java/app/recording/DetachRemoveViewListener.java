/*
 * Removes a check box image from its container once a watched view leaves the window, and logs
 * rather than throws if the removal fails.
 */
package app.recording;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import logging.AppLogger;

public final class DetachRemoveViewListener implements View.OnAttachStateChangeListener {
    public final View view;
    public final ViewGroup container;
    public final ImageView checkBox;

    public DetachRemoveViewListener(View view, ViewGroup container, ImageView checkBox) {
        this.view = view;
        this.container = container;
        this.checkBox = checkBox;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Unregistering first makes this a one-shot listener, so a later reattach and detach of
        // the same view does nothing more.
        view.removeOnAttachStateChangeListener(this);
        // Any exception from the removal is logged and swallowed, so the detach callback always
        // returns normally.
        try {
            container.removeView(checkBox);
        } catch (Exception e) {
            AppLogger.Companion.error("Failed to remove checkbox", e);
        }
    }
}
