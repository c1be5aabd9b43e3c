/*
 * Confirms finalizing the project in a dialog; choosing Yes hands the click to
 * TranscodeIntentClickListener, while No does nothing.
 */
package app.recording;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;

import com.rentatec.R;
import com.rentatec.record.RecordActivity;

import media.core.DialogCallback;

import kotlin.jvm.internal.Intrinsics;

public final class FinalizeProjectClickListener implements View.OnClickListener {
    public final RecordActivity activity;

    public FinalizeProjectClickListener(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public final void onClick(View view) {
        RecordActivity recordActivity = this.activity;
        Intrinsics.checkNotNullParameter(recordActivity, "this$0");
        AlertDialog.Builder builder = new AlertDialog.Builder(recordActivity);
        builder.setTitle("Ready to finalize the project?");
        NoOpDialogClickListener noOpDialogClickListener = NoOpDialogClickListener.instance;
        // The labels are swapped relative to the button roles: the positive button says No and the
        // negative button says Yes.
        builder.setPositiveButton("No", noOpDialogClickListener);
        TranscodeIntentClickListener transcodeIntentClickListener = new TranscodeIntentClickListener(recordActivity);
        builder.setNegativeButton("Yes", transcodeIntentClickListener);
        // Not cancelable, so the dialog closes only through one of its buttons.
        builder.setCancelable(false);

        // Returns the dialog's negative button, the Yes one here, which is then colored red; a
        // null return skips the coloring.
        Button button = DialogCallback.showDialogButton(builder, "this.let {\n            v\u2026uilder.create()\n        }", DialogInterface.BUTTON_NEGATIVE);
        if (button != null) {
            button.setTextColor(ContextCompat.getColor(recordActivity, R.color.colorRed));
        }
    }
}
