/*
 * Used by checkPremiumFeature as the premium task, so subscribers get no action.
 */
package app.subscription;

/** Task that does nothing. */
public final class DialogNoOp implements Runnable {

    public static final DialogNoOp INSTANCE = new DialogNoOp();

    @Override
    public final void run() {
    }
}
