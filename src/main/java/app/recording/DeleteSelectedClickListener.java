/*
 * Asks the user to confirm before deleting the selected videos, passing a DeleteRecordingsTask
 * with the Okay label and DialogNoOp with Cancel.
 */
package app.recording;

import android.view.View;

import com.rentatec.record.RecordActivity;

import app.subscription.DialogNoOp;

import dialogs.Dialogs;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteSelectedClickListener implements View.OnClickListener {
    public final RecordActivity activity;

    public DeleteSelectedClickListener(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public final void onClick(View view) {
        RecordActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The task reads selectedVideos when it runs, so it deletes the selection current at that
        // moment.
        Dialogs.INSTANCE.show(activity, "Delete selected videos?", new DeleteRecordingsTask(activity), DialogNoOp.INSTANCE, "Okay", "Cancel", true, null, null);
    }
}
