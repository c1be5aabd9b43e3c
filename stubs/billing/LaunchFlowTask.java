// Stand-in for Play Billing's getBuyIntentExtraParams task: asks the Play Store stand-in for the
// purchase screen of the SKU and answers with its BUY_INTENT.
package billing;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingStandIn;

import java.util.concurrent.Callable;

public class LaunchFlowTask implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final String sku;
    private final String skuType;

    public LaunchFlowTask(BillingClientImpl client, int apiVersion, String sku, String skuType, BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.sku = sku;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        // Drops apiVersion, params and extraParams, which Play Billing passes to the Play Store.
        return BillingStandIn.buyIntent(client, sku, skuType);
    }
}
