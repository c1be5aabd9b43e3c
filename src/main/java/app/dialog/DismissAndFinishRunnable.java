/*
 * Closes the dialog that a ValidatorCallback stored in its holder, then finishes the activity held
 * as that callback's context.
 */
package app.dialog;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DismissAndFinishRunnable implements Runnable {
    public final ValidatorCallback dialogHandler;

    public DismissAndFinishRunnable(ValidatorCallback dialogHandler) {
        this.dialogHandler = dialogHandler;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(this.dialogHandler, "this$0");
        // The dialog is read only when run, so showDialog must have stored it in holder before the
        // button fires.
        AlertDialog dialog = (AlertDialog)this.dialogHandler.holder;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
            throw null;
        }
        dialog.dismiss();
        ((ComponentActivity)this.dialogHandler.context).finish();
    }
}
