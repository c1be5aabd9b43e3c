// Stand-in for Play Billing's getBuyIntent task (no extra params): same answer as LaunchFlowTask.
package billing;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingStandIn;

import java.util.concurrent.Callable;

public class BuyIntentTask implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final String sku;
    private final String skuType;

    public BuyIntentTask(BillingClientImpl client, String sku, String skuType) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        return BillingStandIn.buyIntent(client, sku, skuType);
    }
}
