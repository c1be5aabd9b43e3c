/*
 * One Runnable whose kind, fixed at construction, picks among three unrelated jobs, with target
 * and argument cast to the types that job needs. Kind 0 passes a fragment violation to its
 * policy's listener. Kind 1 shows a loading dialog for a PremiumFeatureGate. Any other kind
 * updates a y_2 from a u_2 and notifies that y_2's listener. A kind that does not match its
 * objects fails with ClassCastException when run.
 */
package app.fragment.strictmode;

import androidx.activity.ComponentActivity;

import app.dialog.ProgressBarDialog;
import app.subscription.PremiumFeatureGate;

import kotlin.jvm.internal.Intrinsics;

import p5.y_2;
import p5.z_2;

import v4.u_2;

public final class PolicyRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The int comes last in the constructor but is what selects the branch in run.
     */
    public PolicyRunnable(Object object, Object object2, int n) {
        this.kind = n;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
        int n = this.kind;
        int defaultState = 1;
        switch (n) {
            case 0: {
                StrictModeSettings.Policy policy = (StrictModeSettings.Policy) this.target;
                FragmentViolation violation = (FragmentViolation) this.argument;
                Intrinsics.checkNotNullParameter(policy, "$policy");
                Intrinsics.checkNotNullParameter(violation, "$violation");
                policy.listener.onViolation(violation);
                return;
            }
            case 1: {
                PremiumFeatureGate controller = (PremiumFeatureGate) this.target;
                ComponentActivity activity = (ComponentActivity) this.argument;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // The dialog is created on the first run and reused after that, so repeated runs
                // show the same dialog instance.
                if (controller.progressDialog == null) {
                    controller.progressDialog = new ProgressBarDialog(activity);
                }
                ProgressBarDialog dialog = controller.progressDialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mProgressBarDialog");
                    throw null;
                }
                dialog.showProgressBar("Loading...", true);
                return;
            }
            default: {
                y_2 period = (y_2) this.target;
                u_2 seekMap = (u_2) this.argument;
                // W takes the argument itself only when P is null; otherwise a new u_2.b_2 built
                // from -9223372036854775807 and 0 is stored, while X below still reads the
                // argument.
                period.W = period.P == null ? seekMap : new u_2.b_2(-9223372036854775807L, 0L);
                period.X = seekMap.b();
                boolean unknownLength;
                // For example, d0 = -1 with b() returning -9223372036854775807 gives Y true and Z
                // 7; any other pair gives Y false and Z 1.
                if (period.d0 == -1L && seekMap.b() == -9223372036854775807L) {
                    unknownLength = true;
                } else {
                    unknownLength = false;
                }
                period.Y = unknownLength;
                period.Z = unknownLength ? 7 : defaultState;
                y_2.b_2 listener = period.E;
                long duration = period.X;
                boolean seekable = seekMap.e();
                boolean lengthUnknown = period.Y;
                ((z_2) listener).t(duration, seekable, lengthUnknown);
                if (!period.T) {
                    period.x();
                }
                return;
            }
        }
    }
}
