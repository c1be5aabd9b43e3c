// Stand-in for Play Billing's SkuDetailsResponseListener (results as billing.BillingResponse).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(billing.BillingResponse billingResult, List<SkuDetails> skuDetailsList);
}
