/*
 * Dialog click listener, shared through one static instance, that does nothing, for buttons that
 * need a listener but no action.
 */
package app.completed;

import android.content.DialogInterface;

/** @noinspection ClassCanBeRecord*/
public final class NoOpClickListener2 implements DialogInterface.OnClickListener {
    public static final NoOpClickListener2 instance = new NoOpClickListener2();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Nothing to do when clicked
    }
}
