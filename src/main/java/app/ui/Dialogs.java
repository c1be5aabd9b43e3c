package app.ui;

import android.content.Context;
import android.content.DialogInterface;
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
            collect(root, tag, found);
            return found;
        }

        private void collect(View view, String tag, ArrayList<View> found) {
            if (tag.equals(view.getTag())) {
                found.add(view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), tag, found);
                }
            }
        }

        /** A yes/no dialog: the positive button runs onOk, the negative one onCancel. */
        public AlertDialog showConfirmationDialog(Context context, String title, Runnable onOk, Runnable onCancel, String okText, String cancelText, boolean cancelable, DialogInterface.OnDismissListener onDismiss, Integer negativeColor) {
            return dialogs.Dialogs.INSTANCE.show(context, title, onOk, onCancel, okText, cancelText, cancelable, onDismiss, negativeColor);
        }
    }
}
