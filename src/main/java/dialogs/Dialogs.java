/*
 * Builds an AlertDialog with a title, two buttons, a cancelable flag and a dismiss listener, shows
 * it, optionally recolours the negative button's text, and returns the shown dialog to the caller.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A yes/no dialog: the positive button runs onOk, the negative one onCancel.
 */
public final class Dialogs {
    public static final Dialogs INSTANCE = new Dialogs();

    private Dialogs() {
    }

    public AlertDialog show(Context context, String title, Runnable onOk, Runnable onCancel, String okText, String cancelText, boolean cancelable, DialogInterface.OnDismissListener onDismiss, Integer negativeColor) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(okText, new DialogClickAdapter(onOk))
                .setNegativeButton(cancelText, new DialogCancelAdapter(onCancel))
                .setCancelable(cancelable)
                .setOnDismissListener(onDismiss)
                .create();
        // Showing comes first because AlertDialog creates its buttons only when shown, so
        // getButton would return null before this call.
        dialog.show();
        // A null negativeColor keeps the theme's colour.
        if (negativeColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
        }
        return dialog;
    }
}
