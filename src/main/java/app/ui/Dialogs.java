package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * View and dialog helpers, used through {@link #Companion}.
 */
public final class Dialogs {
    public static final Companion Companion = new Companion();

    private Dialogs() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Every view under root (root included) whose tag equals the given tag. */
        public ArrayList<View> findViewsByTag(ViewGroup root, String tag) {
            ArrayList<View> found = new ArrayList<>();
            // Depth-first with the root first and children in index order, so results come in that
            // order.
            collect(root, tag, found);
            return found;
        }

        private void collect(View view, String tag, ArrayList<View> found) {
            // The comparison is tag.equals, so views without a tag are skipped, and a null tag
            // argument throws.
            if (tag.equals(view.getTag())) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Recursion depth equals the depth of the view tree.
                    collect(group.getChildAt(i), tag, found);
                }
            }
        }

        /**
         * Asks the user to confirm: the confirm button runs onConfirm, the cancel button onCancel.
         * A title and a view are shown when given.
         */
        public void showConfirmationDialog(Context context, String message, Runnable onConfirm, Runnable onCancel,
                                           String confirmText, String cancelText, boolean cancelable,
                                           String title, View view) {
            // Both buttons dismiss the dialog after running their task. When the dialog is
            // cancelable, back or an outside tap dismisses it without running onCancel.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(confirmText, (dialog, which) -> onConfirm.run())
                    .setNegativeButton(cancelText, (dialog, which) -> onCancel.run());
            if (title != null) {
                builder.setTitle(title);
            }
            if (view != null) {
                // The view must not already have a parent, or adding it to the dialog throws.
                builder.setView(view);
            }
            builder.show();
        }
    }
}
