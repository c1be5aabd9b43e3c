// Stand-in for the Google Play Store side of Play Billing (the account's purchases and the purchase
// screen), shared by the billing client stand-ins. The account owns nothing and every purchase flow
// ends cancelled by the user, unless a test's own call (setSubscribed, acceptPurchases) says otherwise.
package com.android.billingclient.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public final class BillingStandIn {
    private static final List<JSONObject> purchases = new ArrayList<>();
    private static boolean acceptPurchases;
    private static String flowSku;
    private static BillingClientImpl flowClient;

    private BillingStandIn() {}

    /** Test call: the account already holds an active subscription to this product. */
    public static synchronized Purchase setSubscribed(String sku) {
        return new Purchase(addPurchase(sku));
    }

    /** Test call: the purchase screen answers "bought" instead of "cancelled". */
    public static synchronized void acceptPurchases(boolean accept) {
        acceptPurchases = accept;
    }

    /** Test call: back to an account that owns nothing, with purchases cancelled. */
    public static synchronized void reset() {
        purchases.clear();
        acceptPurchases = false;
        flowSku = null;
        flowClient = null;
    }

    public static synchronized List<Purchase> purchases() {
        List<Purchase> list = new ArrayList<>();
        for (JSONObject json : purchases) {
            list.add(new Purchase(json));
        }
        return list;
    }

    private static JSONObject addPurchase(String sku) {
        try {
            // Play's purchase JSON also holds orderId, packageName and purchaseState; purchases
            // made here carry only these four fields.
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("acknowledged", false);
            purchases.add(json);
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Marks an owned purchase acknowledged; false when the account owns no purchase with this token. */
    public static synchronized boolean acknowledgePurchase(String token) {
        for (JSONObject json : purchases) {
            if (json.optString("purchaseToken").equals(token)) {
                try {
                    json.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    /** The products on sale: the two subscriptions, titled as Play titles them (with the app's name). */
    static List<SkuDetails> catalog(Context context, List<String> skus) {
        String appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : skus) {
            String title;
            String price;
            String trial;
            if (sku.equals("monthly_subscription")) {
                title = "Monthly subscription";
                price = "$4.99";
                trial = "P1W";
            } else if (sku.equals("yearly_subscription")) {
                title = "Yearly subscription";
                price = "$39.99";
                trial = "P1M";
            } else {
                continue;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", "subs");
                json.put("title", title + " (" + appName + ")");
                json.put("price", price);
                json.put("freeTrialPeriod", trial);
                json.put("packageName", context.getPackageName());
                json.put("skuDetailsToken", UUID.randomUUID().toString());
                list.add(new SkuDetails(json.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    /** Opens the purchase screen of a product: the answer bundle carries its BUY_INTENT. */
    public static synchronized Bundle buyIntent(BillingClientImpl client, String sku, String skuType) {
        Bundle bundle = new Bundle();
        // Any type other than "subs" is refused, so in-app products can never be bought here,
        // unlike on Play.
        if (!skuType.equals("subs") || catalog(client.e, Collections.singletonList(sku)).isEmpty()) {
            bundle.putInt("RESPONSE_CODE", 4);
            bundle.putString("DEBUG_MESSAGE", "Item is unavailable for purchase.");
            return bundle;
        }
        flowClient = client;
        flowSku = sku;
        Intent screen = new Intent(client.e, ProxyBillingActivity.class).putExtra("sku", sku);
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putString("DEBUG_MESSAGE", "");
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(client.e, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    /** The purchase screen's answer, given to the client that launched it. */
    static void finishFlow() {
        BillingClientImpl client;
        List<Purchase> bought = null;
        billing.BillingResponse result = new billing.BillingResponse();
        synchronized (BillingStandIn.class) {
            client = flowClient;
            if (acceptPurchases && flowSku != null) {
                bought = new ArrayList<>();
                bought.add(new Purchase(addPurchase(flowSku)));
                result.responseCode = 0;
            } else {
                result.responseCode = 1;
                result.debugMessage = "User canceled";
            }
            flowClient = null;
            flowSku = null;
        }
        if (client != null) {
            client.listener.onPurchasesUpdated(result, bought);
        }
    }

    /**
     * Runs the task on the client's executor; if it has not finished within the timeout, it is
     * cancelled and onTimeout runs on the handler. Null when the executor takes no more work.
     */
    static Future<?> submit(ExecutorService executor, Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        final Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMillis * 0.95d));
        return future;
    }
}
