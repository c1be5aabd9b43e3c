package helpers;

import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds and shows a dialog, and hands back one of its buttons.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** Creates the builder's dialog, shows it and returns the button with the given id (AlertDialog.BUTTON_*), if any. */
    public static Button showAndGetButton(AlertDialog.Builder builder, String expression, int whichButton) {
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, expression);
        dialog.show();
        return dialog.getButton(whichButton);
    }
}
