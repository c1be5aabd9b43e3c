/*
 * Shared click listener that does nothing, attached to the invisible placeholder thumbnails in the
 * completed grid.
 */
package app.completed;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
        // do nothing
    }
}
