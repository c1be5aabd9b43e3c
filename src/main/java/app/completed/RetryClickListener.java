package app.completed;

import android.content.DialogInterface;

import com.rentatec.video.TranscodeFinalProjectActivity;

import app.subscription.EntitlementService;
import app.subscription.SubscriptionTask;
import runtime.Intrinsics;

/** @noinspection ClassCanBeRecord*/
public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final TranscodeFinalProjectActivity activity;

    public RetryClickListener(TranscodeFinalProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TranscodeFinalProjectActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        EntitlementService entitlementService = (EntitlementService)activity.entitlementService$delegate.getValue();
        // TranscodeTaskRunnable kind 0 runs when the check passes and loads an interstitial ad.
        // SubscriptionTask kind 1 runs otherwise.
        entitlementService.checkEntitlement(activity, new TranscodeTaskRunnable(activity, 0), new SubscriptionTask(activity, 1), false);
    }
}
