/*
 * Dialog button handler that takes the PremiumFeatureGate from the activity's lazy delegate and
 * calls checkPremium with two tasks, a TranscodeTaskRunnable of kind 0 that requests the
 * interstitial ad and a ConnectionRetryTask of kind 1, plus false; what runs is up to
 * checkPremium.
 */
package app.completed;

import android.content.DialogInterface;

import com.rentatec.video.TranscodeFinalProjectActivity;

import app.subscription.PremiumFeatureGate;
import app.subscription.ConnectionRetryTask;
import kotlin.jvm.internal.Intrinsics;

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
        PremiumFeatureGate entitlementService = (PremiumFeatureGate)activity.entitlementService$delegate.getValue();
        entitlementService.checkPremium(activity, new TranscodeTaskRunnable(activity, 0), new ConnectionRetryTask(activity, 1), false);
    }
}
