/*
 * Receives purchase results and acknowledges each purchase, reporting every outcome to an
 * ActivationCallback built around the subscription activity. A missing or empty list is shown as a
 * cancelled flow; otherwise the loading dialog switches to a validating message and each purchase
 * token goes through readiness, token and support checks before an acknowledge task is queued. As
 * a ListenerSet action it instead notifies each player event listener passed to run.
 */
package app.subscription;

import android.text.TextUtils;

import app.dialog.ProgressBarDialog;
import app.dialog.ValidatorCallback;

import billing.AcknowledgeParams;
import billing.AcknowledgeTask;
import billing.BillingResponse;
import billing.BillingResponses;
import billing.PurchaseUpdateListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.rentatec.subscription.StartSubscriptionActivity;

import events.ListenerSet;

import java.util.Iterator;
import java.util.List;

import logging.AppLogger;

import org.json.JSONObject;

import player.PlayerEventListener;

import playbilling.BillingHelper;

import kotlin.jvm.internal.Intrinsics;

import tasks.CallbackTask;

public final class PurchasesUpdateListener implements PurchaseUpdateListener, ListenerSet.Action {
    public final Object activity;

    @Override
    public void run(Object obj) {
        ((PlayerEventListener) obj).onChanged();
    }

    @Override
    public void onPurchasesUpdated(BillingResponse billingResult, List purchases) {
        StartSubscriptionActivity activity = (StartSubscriptionActivity) this.activity;
        StartSubscriptionActivity companion = StartSubscriptionActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "$noName_0");
        // The billing response is not consulted: null or empty purchases, whatever the code, are
        // treated as a cancelled flow.
        boolean z = true;
        if (purchases != null && !purchases.isEmpty()) {
            z = false;
        }
        if (z) {
            AppLogger.TREE.log("No purchases found");
            ValidatorCallback validatorCallback = new ValidatorCallback(activity);
            validatorCallback.showDialog("Subscription flow cancelled");
        } else {
            ProgressBarDialog validationDialog = activity.loadingDialog;
            if (validationDialog != null) {
                validationDialog.setStatusText("Validating purchase...");
                Intrinsics.checkNotNullExpressionValue(purchases, "purchases");
                Iterator iterator = purchases.iterator();
                while (iterator.hasNext()) {
                    JSONObject jsonObject = ((Purchase) iterator.next()).c;
                    // The token is read from token, falling back to purchaseToken when token is
                    // absent.
                    String optString = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
                    if (optString == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgeParams params = new AcknowledgeParams();
                    params.purchaseToken = optString;
                    BillingClient client = activity.billingClient;
                    if (client != null) {
                        // A fresh callback is made per purchase, so with several purchases
                        // onAcknowledged can run once for each.
                        ActivationCallback activationCallback = new ActivationCallback(activity);
                        BillingClientImpl clientImpl = (BillingClientImpl) client;
                        BillingResponse result;
                        // Checks run in order, readiness, non-empty token, then clientImpl.k, and
                        // the first failing one is reported at once through onAcknowledged.
                        if (!clientImpl.isReady()) {
                            result = BillingResponses.SERVICE_DISCONNECTED;
                        } else if (TextUtils.isEmpty(params.purchaseToken)) {
                            BillingHelper.logWarning("BillingClient", "Please provide a valid purchase token.");
                            result = BillingResponses.INVALID_PURCHASE_TOKEN;
                        } else if (!clientImpl.k) {
                            result = BillingResponses.ACKNOWLEDGE_NOT_SUPPORTED;
                        } else {
                            // The acknowledge task gets a 30000 ms limit; a non-null return moves
                            // to the next purchase without reporting here, and only a null return
                            // reports clientImpl.e() instead.
                            if (clientImpl.g(new AcknowledgeTask(clientImpl, params, activationCallback), 30000L, new CallbackTask(activationCallback, 1), clientImpl.c()) != null) {
                                continue;
                            }
                            result = clientImpl.e();
                        }
                        activationCallback.onAcknowledged(result);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mBillingClient");
                        throw null;
                    }
                }
                return;
            }
            // A missing loading dialog throws before any purchase is acknowledged.
            Intrinsics.throwUninitializedPropertyAccessException("mProgressBarDialog");
            throw null;
        }
    }

    public PurchasesUpdateListener(Object obj) {
        activity = obj;
    }
}
