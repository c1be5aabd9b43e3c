// Stand-in for Play Billing's ProxyBillingActivity: shows the Play purchase screen for the BUY_INTENT
// and hands its answer to the client that launched it (see BillingStandIn), then finishes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Answers at once; Play's activity first launches the purchase screen.
        if (getIntent().getParcelableExtra("BUY_INTENT") != null) {
            BillingStandIn.finishFlow();
        }
        finish();
    }
}
