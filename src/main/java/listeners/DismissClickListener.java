package listeners;

import android.content.DialogInterface;

/**
 * Closes the dialog it is clicked in.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so one instance serves every dialog; the button index is ignored.
     */
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
