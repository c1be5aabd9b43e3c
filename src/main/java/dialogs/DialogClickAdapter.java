package dialogs;

import android.content.DialogInterface;

/** A dialog button listener that runs the given action. */
public final class DialogClickAdapter implements DialogInterface.OnClickListener {
    public final Runnable action;

    public DialogClickAdapter(Runnable action) {
        this.action = action;
    }

    /**
     * The button index is ignored, so one adapter can serve any button.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.run();
    }
}
