// Stand-in for Play Billing's BillingFlowParams, with the fields the code sets.
package com.android.billingclient.api;

import java.util.ArrayList;

import playbilling.ImmutableList;

public class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    public ImmutableList f;
    public ArrayList<SkuDetails> g;
    public boolean h;
}
