/*
 * Logs a fragment strict-mode violation at error level under the FragmentStrictMode log tag,
 * naming the stored tag in the message, then throws that same violation out of run.
 */
package app.fragment.strictmode;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

/**
 * Violation handler that logs the violation and rethrows it.
 */
public final class PenaltyDeathRunnable implements Runnable {
    public final FragmentViolation violation;
    public final String tag;

    public PenaltyDeathRunnable(String tag, FragmentViolation violation) {
        this.tag = tag;
        this.violation = violation;
    }

    @Override
    public final void run() {
        String tag = this.tag;
        FragmentViolation violation = this.violation;
        Intrinsics.checkNotNullParameter(violation, "$violation");
        Log.e("FragmentStrictMode", Intrinsics.stringPlus("Policy violation with PENALTY_DEATH in ",
                tag), violation);
        // The violation is a RuntimeException, so run can throw it without declaring it.
        throw violation;
    }
}
