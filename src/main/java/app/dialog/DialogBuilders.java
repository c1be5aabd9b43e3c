/*
 * Creates an AlertDialog builder bound to the given context with its title already set, leaving
 * everything else to the caller.
 */
package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class DialogBuilders {
    public static AlertDialog.Builder createDialogBuilder(Context context, String title) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(title);
        return dialogBuilder;
    }
}
