package dialogs;

import android.content.DialogInterface;

/** The negative button's listener: runs the given action. */
public final class DialogCancelAdapter implements DialogInterface.OnClickListener {
    public final Runnable action;

    public DialogCancelAdapter(Runnable action) {
        this.action = action;
    }

    /**
     * The button index is ignored, and AlertDialog closes the dialog after this returns.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.run();
    }
}
