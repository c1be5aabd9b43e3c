package app.subscription;

import androidx.activity.ComponentActivity;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import app.dialog.ProgressBarDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.LifecycleOwnerKt;

import app.fragment.strictmode.PolicyRunnable;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import timber.log.Timber;

import java.util.Collection;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs premium features: the billing client is asked for the user's active subscriptions, and
 * either a task for free users or a task for subscribers is run.
 *
 * <p>Unless the check runs silently, a ProgressBarDialog is shown while the billing client checks
 * for purchases. If the billing client cannot be set up, the check is retried.
 */
public final class PremiumFeatureGate implements KoinComponent {

    /** Billing Client for checking premium status. */
    public com.android.billingclient.api.a_2 billingClient;

    /** Progress dialog shown while checking billing status from Google Play. */
    public ProgressBarDialog progressDialog;

    public PremiumFeatureGate() {}

    /**
     * Retries checking premium status in the activity's lifecycle scope. Unless the check runs
     * silently, the progress dialog shows a retry message first.
     */
    public static final void retryConnection(PremiumFeatureGate gate, ComponentActivity activity, Runnable freeUserTask, Runnable premiumUserTask, boolean isFeatureCheck) {
        Timber.d("retryConnection: Retrying connection");

        if (!isFeatureCheck)
            activity.runOnUiThread(new ConnectionRetryTask(gate, 0));

        // isFeatureCheck is passed on so that a silent check stays silent through every retry.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(activity),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new RetryConnectionCoroutine(
                        gate, activity,
                        freeUserTask, premiumUserTask,
                        isFeatureCheck, null
                )
        );
    }

    /**
     * Queries active subscriptions, then runs freeUserTask or premiumTask. When isFeatureCheck is
     * true, no dialog is dismissed; otherwise the billing callback throws if progressDialog was
     * never set.
     */
    public final void checkPremium(final ComponentActivity activity, final Runnable freeUserTask, final Runnable premiumTask, final boolean isFeatureCheck) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(freeUserTask, "freeUserTask");
        Intrinsics.checkNotNullParameter(premiumTask, "premiumTask");

        if (!isFeatureCheck)
            activity.runOnUiThread(new PolicyRunnable(this, activity, 1));

        com.android.billingclient.api.a_2 billingClient = this.billingClient;

        // The client is created on the first call, with that call's activity, and every later
        // check reuses it.
        if (billingClient == null) {
            PurchaseUpdateListener purchaseUpdateListener = PurchaseUpdateListener.instance;
            billingClient = this.billingClient = new com.android.billingclient.api.b_2(true, activity, purchaseUpdateListener);
        }

        billingClient.a(
                new PremiumCheckListener(
                        billingClient,
                        freeUserTask, premiumTask,
                        isFeatureCheck, this, activity
                )
        );
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /** Runs the task only for users without an active subscription, without a progress dialog. */
    public final void checkPremiumFeature(ComponentActivity activity, Runnable freeUserTask) {
        // Subscribers get DialogNoOp, so only free users see any effect.
        this.checkPremium(activity, freeUserTask, DialogNoOp.INSTANCE, true);
    }

    /**
     * Billing client state listener: once setup has finished, the active subscriptions are queried
     * and the matching task is run; otherwise the check is retried.
     */
    public static final class PremiumCheckListener implements j3.b_2 {

        /**
         * Google Play billing client!
         */
        public final com.android.billingclient.api.a_2 billingClient;

        /**
         * Runnable for a free user to execute if they are not a subscriber.
         */
        public final Runnable freeUserTask;

        /**
         * Runnable for a premium user to execute if they are a subscriber.
         */
        public final Runnable premiumTask;

        /**
         * Encapsulating PremiumFeatureGate object instance for access to
         * progressDialog and retryConnection().
         */
        public final PremiumFeatureGate gate;

        /**
         * True if the check runs without a progress dialog.
         */
        public final boolean isRetry;

        /**
         * Activity for presenting dialog while retrying the connection.
         */
        public final ComponentActivity activity;

        /**
         * Executed when billing set up is complete.
         */
        @Override
        public void onBillingSetupFinished(j3.c_2 billingResult) {
            Intrinsics.checkNotNullParameter(billingResult, "billingResult");

            // Response code 0 is BillingResponseCode.OK; any other code goes to retryConnection
            // instead.
            if (billingResult.a == 0) {
                com.android.billingclient.api.b_2 billingClient = (com.android.billingclient.api.b_2) this.billingClient;

                Purchase.a_2 purchasesResult;

                Purchase.a_2 activeSubscriptionPurchases;

                // A client that is not ready yields a result without a purchase list, which counts
                // below as no subscription.
                if (!billingClient.b())
                    activeSubscriptionPurchases = new Purchase.a_2(j3.i.k, null);

                else {
                    String skuType = "subs";

                    if (TextUtils.isEmpty(skuType)) {
                        String errorMessage = "Please provide a valid SKU type.";

                        q7.i.f("BillingClient", errorMessage);

                        activeSubscriptionPurchases = new Purchase.a_2(j3.i.f, null);
                    }

                    else {
                        // This blocks the callback for up to 5000 ms while the query runs.
                        Future submit = billingClient.g(new com.android.billingclient.api.e_2(billingClient, skuType), 5000L, null, billingClient.c);
                        long millis = 5000L;

                        try {
                            Object purchaseResult = submit.get(millis, TimeUnit.MILLISECONDS);
                            purchasesResult = (Purchase.a_2) purchaseResult;
                        } catch (TimeoutException | CancellationException e) {
                            purchasesResult = new Purchase.a_2(j3.i.l, null);
                        } catch (Exception e) {
                            purchasesResult = new Purchase.a_2(j3.i.i, null);
                        }

                        activeSubscriptionPurchases = purchasesResult;
                    }
                }

                Intrinsics.checkNotNullExpressionValue(activeSubscriptionPurchases, "billingClient.queryPurch\u2026llingClient.SkuType.SUBS)");

                try {
                    /*
                     * Check for non-null/empty list of active subscription purchases through
                     * BillingClient. If null or empty, user does not have an active sub.
                     */
                    boolean isEmpty = true;

                    Collection subscriptions = activeSubscriptionPurchases.a;

                    // A null list counts as empty, so every error result above leads to
                    // freeUserTask.
                    if (subscriptions != null)
                        isEmpty = subscriptions.isEmpty();

                    Runnable purchaseTask;

                    /* Determine the purchase task based on purchase status. */
                    if (isEmpty) {
                        Timber.d("User does not have an active subscription, running free task");

                        purchaseTask = freeUserTask;
                    }

                    else {
                        Timber.d("User is premium subscriber, running premium feature");

                        purchaseTask = premiumTask;
                    }

                    // The task runs on the thread that delivered this callback.
                    purchaseTask.run();
                }

                /*
                 * Dismiss the progress dialog shown for this check, also when the task fails.
                 */
                finally {
                    // The dialog is dismissed only for non-silent checks, which are the ones that
                    // showed it.
                    if (!isRetry) {
                        ProgressBarDialog dialog = this.gate.progressDialog;

                        if (dialog == null)
                            Intrinsics.throwUninitializedPropertyAccessException("mProgressBarDialog");

                        dialog.dismissProgressBar();
                    }
                }
            }

            else {
                PremiumFeatureGate.retryConnection(this.gate, this.activity, this.freeUserTask, this.premiumTask, this.isRetry);
            }
        }

        public PremiumCheckListener(com.android.billingclient.api.a_2 billingClient, Runnable freeUserTask, Runnable premiumTask, boolean isRetry, PremiumFeatureGate gate, ComponentActivity activity) {
            this.billingClient = billingClient;
            this.freeUserTask = freeUserTask;
            this.premiumTask = premiumTask;
            this.isRetry = isRetry;
            this.gate = gate;
            this.activity = activity;
        }

        @Override
        public void onBillingServiceDisconnected() {
            // A lost connection retries with the same tasks and the same silent flag.
            PremiumFeatureGate.retryConnection(this.gate, this.activity, this.freeUserTask, this.premiumTask, this.isRetry);
        }
    }
}
