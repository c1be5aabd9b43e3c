/*
 * Removes a check box image from its container once a watched view leaves the window, acting only
 * once.
 */
package app.recording;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class RemoveViewOnDetachListener implements View.OnAttachStateChangeListener {
    public final View view;
    public final ViewGroup container;
    public final ImageView checkBox;

    public RemoveViewOnDetachListener(View view, ViewGroup container, ImageView checkBox) {
        this.view = view;
        this.container = container;
        this.checkBox = checkBox;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Unregistering first means a later detach of the same view does not repeat the removal.
        view.removeOnAttachStateChangeListener(this);
        // Any exception from removeView is not caught here and leaves the detach callback.
        container.removeView(checkBox);
    }
}
