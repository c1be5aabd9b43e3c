/*
 * Turns a chosen list-dialog item into a RecordDuration and builds a CreateProjectTask for it.
 * Durations up to thirty seconds start the task at once. Longer ones pass the task and a
 * subscription-opening runnable to the premium gate.
 */
package app.create;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.recording.RecordDuration;
import app.subscription.PremiumFeatureGate;
import app.subscription.OpenSubscriptionRunnable;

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
        // The item index is used as the enum ordinal, so the dialog items must follow
        // RecordDuration's declaration order; an index past the end throws
        // ArrayIndexOutOfBoundsException.
        RecordDuration duration = RecordDuration.values()[index];
        CreateProjectTask task = new CreateProjectTask(this.fragment, this.context, this.frameId, duration);
        // Recordings longer than thirty seconds go through the subscription dialog first
        if (duration.duration.compareTo(RecordDuration.THIRTY_SECONDS.duration) > 0) {
            PremiumFeatureGate dialogManager = (PremiumFeatureGate) this.fragment.dialogManager.getValue();
            FragmentActivity activity = this.fragment.requireActivity();
            // The task is handed over unrun; whether it runs is decided inside checkPremium.
            dialogManager.checkPremium(activity, new OpenSubscriptionRunnable(activity), task, false);
        } else {
            // compareTo must be strictly positive to need the gate, so exactly thirty seconds runs
            // directly.
            task.run();
        }
    }
}
