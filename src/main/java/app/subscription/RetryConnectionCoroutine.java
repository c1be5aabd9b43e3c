package app.subscription;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine that PremiumFeatureGate.retryConnection launches in the activity's lifecycle
 * scope: it runs the premium check again with the same tasks and the same silent flag.
 */
public final class RetryConnectionCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PremiumFeatureGate gate;
    public final ComponentActivity activity;
    public final Runnable freeUserTask;
    public final Runnable premiumUserTask;
    /**
     * Passed through unchanged, so the retry is exactly as silent as the first check.
     */
    public final boolean isFeatureCheck;

    public RetryConnectionCoroutine(PremiumFeatureGate gate, ComponentActivity activity, Runnable freeUserTask, Runnable premiumUserTask, boolean isFeatureCheck, Continuation<? super Unit> completion) {
        this.gate = gate;
        this.activity = activity;
        this.freeUserTask = freeUserTask;
        this.premiumUserTask = premiumUserTask;
        this.isFeatureCheck = isFeatureCheck;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        gate.checkPremium(activity, freeUserTask, premiumUserTask, isFeatureCheck);
        return Unit.INSTANCE;
    }
}
