package app.recording;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import colors.ColorResources;

import com.rentatec.R;
import com.rentatec.record.RecordActivity;

import app.subscription.DialogNoOp;

import dialogs.DialogCancelAdapter;
import dialogs.DialogClickAdapter;

import k7.c2_2;

/**
 * Asks whether to save changes, but only while the activity is in state 6; in any other state a
 * tap does nothing.
 */
public final class SaveChangesClickListener implements View.OnClickListener {
    public final RecordActivity activity;

    public SaveChangesClickListener(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public final void onClick(View view) {
        RecordActivity activity = this.activity;
        RecordActivity recordActivity = RecordActivity.companion;
        c2_2.f(activity, "this$0");
        if (activity.state == 6) {
            // Kind 0 makes the runnable call saveChanges on the activity once "Yes" is pressed.
            ActionRunnable2 action = new ActionRunnable2(activity, 0);
            DialogNoOp noOp = DialogNoOp.INSTANCE;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Save changes?");
            DialogClickAdapter dialogClickAdapter = new DialogClickAdapter(action);
            AlertController.AlertParams params = builder.a;
            params.g = "Yes";
            params.h = dialogClickAdapter;
            DialogCancelAdapter dialogCancelAdapter = new DialogCancelAdapter(noOp);
            params.i = "No";
            params.j = dialogCancelAdapter;
            // The dialog cannot be cancelled, so the user has to answer Yes or No.
            params.k = false;
            AlertDialog dialog = builder.create();
            c2_2.e(dialog, "context.let {\n          \u2026er.create()\n            }");
            dialog.show();
            Object obj = ColorResources.instance;
            int color = ColorResources.Compat.getColor(activity, R.color.colorRed);
            // getButton only returns a button after show(), so the colour is applied after the
            // dialog is displayed.
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setTextColor(color);
            }
        }
    }
}
