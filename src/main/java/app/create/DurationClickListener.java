package app.create;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.s_2;

import app.recording.RecordDuration;
import app.subscription.DialogManager;
import app.subscription.SubscriptionPrompt;

/**
 * Dialog choice handler that maps the chosen row to a recording duration and starts project
 * creation, gated by subscription for long durations.
 */
public final class DurationClickListener implements DialogInterface.OnClickListener {
    public final CreateFragment fragment;
    public final Context context;
    public final String frameId;

    public DurationClickListener(CreateFragment fragment, Context context, String frameId) {
        this.fragment = fragment;
        this.context = context;
        this.frameId = frameId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        // The dialog row index must match RecordDuration declaration order; an index past the last
        // constant throws ArrayIndexOutOfBoundsException.
        RecordDuration duration = RecordDuration.values()[index];
        CreateProjectTask task = new CreateProjectTask(this.fragment, this.context, this.frameId, duration);
        // Recordings longer than thirty seconds go through the subscription dialog first
        if (duration.length.compareTo(RecordDuration.THIRTY_SECONDS.length) == 1) {
            DialogManager dialogManager = (DialogManager) this.fragment.dialogManager.getValue();
            s_2 activity = this.fragment.Y();
            // The task is handed over unrun; the dialog manager decides whether it runs.
            dialogManager.runIfSubscribed(activity, new SubscriptionPrompt(activity), task, false);
        } else {
            task.run();
        }
    }
}
