// Stand-in for Play Billing's Purchase (its JSON under the field name the code reads) and
// Purchase.PurchasesResult (as a_2).
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.List;

public class Purchase {
    public final JSONObject c;

    public Purchase(JSONObject json) {
        this.c = json;
    }

    public String getPurchaseToken() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    public boolean isAcknowledged() {
        return c.optBoolean("acknowledged", true);
    }

    public static class a_2 {
        public final j3.c_2 b;
        public final List<Purchase> a;

        public a_2(j3.c_2 result, List<Purchase> purchases) {
            this.b = result;
            this.a = purchases;
        }
    }
}
