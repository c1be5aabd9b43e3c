// Stand-in for Play Billing's BillingClientStateListener (results as billing.BillingResponse).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(billing.BillingResponse billingResult);

    void onBillingServiceDisconnected();
}
