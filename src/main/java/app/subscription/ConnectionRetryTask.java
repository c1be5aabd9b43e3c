package app.subscription;

// Back with TranscodeFinalProjectActivity: import com.rentatec.video.TranscodeFinalProjectActivity;

import app.dialog.ProgressBarDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * The action depends on kind, and target must have the type that kind expects, or the cast throws
 * ClassCastException.
 */
public final class ConnectionRetryTask implements Runnable {

    /**
     * 0: the target is a {@link PremiumFeatureGate} whose dialog shows the retry message;
     * otherwise the target is a {@link TranscodeFinalProjectActivity} that opens its viewer.
     */
    public final int kind;
    public final Object target;

    public ConnectionRetryTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PremiumFeatureGate gate = (PremiumFeatureGate) target;
                Intrinsics.checkNotNullParameter(gate, "this$0");

                ProgressBarDialog progressDialog = gate.progressDialog;

                // Throws if the gate's dialog was never assigned.
                if (progressDialog == null)
                    Intrinsics.throwUninitializedPropertyAccessException("mProgressBarDialog");

                progressDialog.setStatusText("Connection failed. Retrying...");

                break;

            // Every kind other than 0 takes this branch.
            default:
                // TranscodeFinalProjectActivity activity = (TranscodeFinalProjectActivity) target;
                // Intrinsics.checkNotNullParameter(activity, "this$0");

                // activity.openCompleteViewer();

                break;
        }
    }
}
