package app.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialogs.
 */
public final class Dialogs {
    public static final Companion Companion = new Companion();

    private Dialogs() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Asks the user to confirm: the confirm button runs onConfirm, the cancel button onCancel.
         * A title and a view are shown when given.
         */
        public void showConfirmationDialog(Context context, String message, Runnable onConfirm, Runnable onCancel,
                                           String confirmText, String cancelText, boolean cancelable,
                                           String title, View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(confirmText, (dialog, which) -> onConfirm.run())
                    .setNegativeButton(cancelText, (dialog, which) -> onCancel.run());
            if (title != null) {
                builder.setTitle(title);
            }
            if (view != null) {
                builder.setView(view);
            }
            builder.show();
        }
    }
}
