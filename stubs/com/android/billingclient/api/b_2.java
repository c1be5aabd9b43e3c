// Stand-in for Play Billing's BillingClientImpl as the premium check's code names it: b() = isReady,
// g = the executor helper, c = the UI handler. Purchases come from BillingStandIn.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class b_2 extends a_2 {
    public final Handler c = new Handler(Looper.getMainLooper());
    final Context context;
    final j3.d_2 listener;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean ready;

    public b_2(boolean enablePendingPurchases, Context context, j3.d_2 listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** startConnection: setup finishes on the UI thread. */
    @Override
    public void a(j3.b_2 stateListener) {
        // Always reports OK with no service bound; Play's client can fail setup.
        c.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(j3.i.OK);
        });
    }

    public boolean b() {
        return ready;
    }

    public Future g(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        return BillingStandIn.submit(executor, callable, timeoutMillis, onTimeout, handler);
    }
}
