// Stand-in for Play Billing's acknowledge task: acknowledges the purchase with the Play Store
// stand-in and reports the result to the listener on the client's UI handler.
package billing;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingStandIn;

import java.util.concurrent.Callable;

public class AcknowledgeTask implements Callable<Void> {
    private final BillingClientImpl client;
    private final AcknowledgeParams params;
    private final AcknowledgeListener listener;

    public AcknowledgeTask(BillingClientImpl client, AcknowledgeParams params, AcknowledgeListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        BillingResponse result = BillingStandIn.acknowledgePurchase(params.purchaseToken) ? BillingResponses.OK : BillingResponses.ITEM_NOT_OWNED;
        client.c().post(() -> listener.onAcknowledged(result));
        return null;
    }
}
