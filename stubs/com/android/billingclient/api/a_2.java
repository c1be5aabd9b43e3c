// Stand-in for Play Billing's BillingClient as the premium check's code names it (a = startConnection).
package com.android.billingclient.api;

public abstract class a_2 {
    public abstract void a(j3.b_2 listener);
}
