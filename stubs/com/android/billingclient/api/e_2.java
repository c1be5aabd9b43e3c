// Stand-in for Play Billing's queryPurchases task (the account's purchases of one product type).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class e_2 implements Callable<Purchase.a_2> {
    private final b_2 client;
    private final String skuType;

    public e_2(b_2 client, String skuType) {
        this.client = client;
        this.skuType = skuType;
    }

    @Override
    public Purchase.a_2 call() {
        return new Purchase.a_2(j3.i.OK, skuType.equals("subs") ? BillingStandIn.purchases() : new ArrayList<>());
    }
}
