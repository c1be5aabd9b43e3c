// Stand-in for Play Billing's BillingClientImpl with the internals the subscription screen's code
// reads: capability flags h..r (all on, as a current Play Store reports), library version b, UI
// handler c / c(), context e, executor helper g, d (report a result to the purchases listener) and
// e() (the client's current result). Purchases and the purchase screen are BillingStandIn's.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billing.BillingResponse;
import billing.BillingResponses;

public class BillingClientImpl extends BillingClient {
    public boolean h = true;
    public boolean j = true;
    public boolean k = true;
    public boolean m = true;
    public boolean n = true;
    public boolean o = true;
    public boolean p = true;
    public boolean q;
    public boolean r;
    public final String b = "4.0.0";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    final billing.PurchaseUpdateListener listener;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean ready;

    public BillingClientImpl(boolean enablePendingPurchases, Context context, billing.PurchaseUpdateListener listener) {
        this.q = enablePendingPurchases;
        this.e = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        // Always reports OK; Play Billing instead binds the Play Store's billing service, which
        // can fail.
        c.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(BillingResponses.OK);
        });
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!isReady()) {
            responseListener.onSkuDetailsResponse(BillingResponses.SERVICE_DISCONNECTED, null);
            return;
        }
        Future<?> future = g(() -> {
            // Only "subs" finds products; Play Billing also queries "inapp".
            List<SkuDetails> details = params.type.equals("subs") ? BillingStandIn.catalog(e, params.skus) : new ArrayList<>();
            c.post(() -> responseListener.onSkuDetailsResponse(BillingResponses.OK, details));
            return null;
        }, 30000L, () -> responseListener.onSkuDetailsResponse(BillingResponses.SERVICE_TIMEOUT, null), c);
        if (future == null) {
            responseListener.onSkuDetailsResponse(e(), null);
        }
    }

    public Future g(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        return BillingStandIn.submit(executor, callable, timeoutMillis, onTimeout, handler);
    }

    /** Reports a result without purchases to the purchases listener. */
    public BillingResponse d(BillingResponse result) {
        listener.onPurchasesUpdated(result, null);
        return result;
    }

    public Handler c() {
        return c;
    }

    public BillingResponse e() {
        return ready ? BillingResponses.INTERNAL_ERROR : BillingResponses.SERVICE_DISCONNECTED;
    }
}
