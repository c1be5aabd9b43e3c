/*
 * Shared dialog-button listener that does nothing, used for the NO button so that pressing it just
 * closes the confirmation.
 */
package app.completed;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface warningDialog, int warningWhich) {
        // do nothing
    }
}
