/*
 * Handles the save-changes button: only when the activity's state is 6 does it ask "Save
 * changes?", and Yes calls saveChanges on the activity while No does nothing.
 */
package app.recording;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;

import com.rentatec.R;
import com.rentatec.record.RecordActivity;

import app.subscription.DialogNoOp;

import dialogs.DialogCancelAdapter;
import dialogs.DialogClickAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SaveChangesClickListener implements View.OnClickListener {
    public final RecordActivity activity;

    public SaveChangesClickListener(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public final void onClick(View view) {
        RecordActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The raw state value is compared here, not the FlipperState.toIndex result used by the
        // cancel button; in any other state the click is ignored.
        if (activity.state == 6) {
            // The method reference binds this activity, so Yes saves the same instance that showed
            // the dialog.
            Runnable action = activity::saveChanges;
            DialogNoOp noOp = DialogNoOp.INSTANCE;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Save changes?");
            DialogClickAdapter dialogClickAdapter = new DialogClickAdapter(action);
            builder.setPositiveButton("Yes", dialogClickAdapter);
            DialogCancelAdapter dialogCancelAdapter = new DialogCancelAdapter(noOp);
            builder.setNegativeButton("No", dialogCancelAdapter);
            // Not cancelable, so the back key or an outside tap cannot dismiss it; a button must
            // be chosen.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            Intrinsics.checkNotNullExpressionValue(dialog, "context.let {\n          \u2026er.create()\n            }");
            dialog.show();
            // No is colored red only after show(), since AlertDialog buttons do not exist before
            // it and getButton would return null.
            int color = ContextCompat.getColor(activity, R.color.colorRed);
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setTextColor(color);
            }
        }
    }
}
