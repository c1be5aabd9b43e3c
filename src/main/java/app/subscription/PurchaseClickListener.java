/*
 * Handles the purchase button: it resolves the checked radio button to its product, wraps that
 * single product in flow parameters and starts the Play Billing purchase flow through the client
 * implementation. Capability checks run first and end in fixed error responses; on success a
 * launch bundle is assembled, a task is run to obtain the buy intent within 5000 ms, and the
 * returned pending intent is handed to ProxyBillingActivity. Every path ends by logging the
 * response code and showing a retry dialog for a nonzero one.
 */
package app.subscription;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;



import app.dialog.ValidatorCallback;

import billing.BillingResponse;
import billing.BillingResponses;
import billing.BuyIntentTask;
import billing.LaunchFlowTask;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.rentatec.subscription.StartSubscriptionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import logging.AppLogger;

import playbilling.BillingHelper;
import playbilling.ImmutableList;
import playbilling.ImmutableListIterator;
import playbilling.RegularImmutableList;
import playbilling.UnmodifiableListIterator;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseClickListener implements View.OnClickListener {
    public final StartSubscriptionActivity activity;

    @Override
    public final void onClick(View view) {
        StartSubscriptionActivity this_ = this.activity;
        StartSubscriptionActivity companion = StartSubscriptionActivity.Companion;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        HashMap<Integer, SkuDetails> skuDetailsById = this_.skuDetailsById;
        RadioGroup radioGroup = this_.productRadioGroup;
        if (radioGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mProductRadioGroup");
            throw null;
        }
        // getCheckedRadioButtonId returns -1 when no button is checked; that id has no map entry,
        // so the null check below throws rather than launching without a product.
        Object obj = skuDetailsById.get(radioGroup.getCheckedRadioButtonId());
        Intrinsics.checkNotNull(obj);
        SkuDetails skuDetails = (SkuDetails) obj;

        ArrayList<SkuDetails> products = new ArrayList<>();
        products.add(skuDetails);
        if (products.isEmpty()) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        if (products.contains(null)) {
            throw new IllegalArgumentException("SKU cannot be null.");
        }
        // With several products, each one's type and c() must equal the first one's unless either
        // side of a type comparison is play_pass_subs; the single selected product here always
        // passes.
        if (products.size() > 1) {
            SkuDetails firstProduct = products.get(0);
            String firstType = firstProduct.getType();
            int typeCount = products.size();
            for (int index = 0; index < typeCount; index++) {
                SkuDetails product = products.get(index);
                if (!firstType.equals("play_pass_subs") && !product.getType().equals("play_pass_subs") && !firstType.equals(product.getType())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            String firstPackageName = firstProduct.c();
            int packageCount = products.size();
            for (int index = 0; index < packageCount; index++) {
                SkuDetails product = products.get(index);
                if (!firstType.equals("play_pass_subs") && !product.getType().equals("play_pass_subs") && !firstPackageName.equals(product.c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        // Every optional field is cleared; only a is derived, from whether the product's c() is
        // non-empty, and it later counts as an extra parameter in the capability checks.
        BillingFlowParams skuDetailsParams = new BillingFlowParams();
        skuDetailsParams.a = !products.get(0).c().isEmpty();
        skuDetailsParams.b = null;
        skuDetailsParams.d = null;
        skuDetailsParams.c = null;
        skuDetailsParams.e = 0;
        skuDetailsParams.g = new ArrayList<>(products);
        skuDetailsParams.h = false;
        UnmodifiableListIterator emptyIterator = ImmutableList.EMPTY_ITERATOR;
        skuDetailsParams.f = RegularImmutableList.EMPTY;
        BillingClient billingClient = this_.billingClient;
        if (billingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBillingClient");
            throw null;
        }
        BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
        BillingResponse billingResult;
        // The outer block ends the launch: leaving it directly skips the client call at the end of
        // report, and every path, direct or through report, reaches the final response-code check
        // with billingResult set.
        launched:
        {
            // Every result except a started purchase flow or an error response is reported to the client below.
            report:
            {
                // Checks run in this order and the first failing one fixes billingResult and exits
                // through report: readiness, subscription support for a subs product, extra
                // parameters, multiple items, product details, then alternative billing.
                if (!clientImpl.isReady()) {
                    billingResult = BillingResponses.SERVICE_DISCONNECTED;
                    break report;
                }
                ArrayList skuList = new ArrayList();
                skuList.addAll(skuDetailsParams.g);
                ImmutableList productDetailsList = skuDetailsParams.f;
                Iterator iterator = skuList.iterator();
                // Only the first product supplies the sku and type given to the launch task; later
                // products travel in the bundle as additionalSkus.
                SkuDetails firstSku = (SkuDetails) (iterator.hasNext() ? iterator.next() : null);
                ImmutableListIterator listIterator = (ImmutableListIterator) productDetailsList.iterator();
                com.android.billingclient.api.c_2 productDetails = (com.android.billingclient.api.c_2) (listIterator.hasNext() ? listIterator.next() : null);
                Objects.requireNonNull(firstSku);
                String sku = firstSku.getSku();
                String skuType = firstSku.getType();
                if (skuType.equals("subs") && !clientImpl.h) {
                    BillingHelper.logWarning("BillingClient", "Current client doesn't support subscriptions.");
                    billingResult = BillingResponses.SUBSCRIPTIONS_NOT_SUPPORTED;
                    break report;
                }
                // Any extra parameter trips this check: h, an account or profile id, a nonzero
                // proration mode, or a; none is allowed unless clientImpl.j is set.
                if ((skuDetailsParams.h || skuDetailsParams.b != null || skuDetailsParams.d != null || skuDetailsParams.e != 0 || skuDetailsParams.a) && !clientImpl.j) {
                    BillingHelper.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.");
                    billingResult = BillingResponses.EXTRA_PARAMS_NOT_SUPPORTED;
                    break report;
                }
                if (skuList.size() > 1 && !clientImpl.o) {
                    BillingHelper.logWarning("BillingClient", "Current client doesn't support multi-item purchases.");
                    billingResult = BillingResponses.MULTI_ITEM_NOT_SUPPORTED;
                    break report;
                }
                if (!productDetailsList.isEmpty() && !clientImpl.p) {
                    BillingHelper.logWarning("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                    billingResult = BillingResponses.PRODUCT_DETAILS_NOT_SUPPORTED;
                    break report;
                }
                boolean alternativeBilling = clientImpl.r;
                if (alternativeBilling && !clientImpl.j) {
                    BillingHelper.logWarning("BillingClient", "Current client doesn't support alternative billing.");
                    billingResult = BillingResponses.ALTERNATIVE_BILLING_NOT_SUPPORTED;
                    break report;
                }
                Handler handler;
                Callable callable;
                // With j set, a detailed bundle is built for LaunchFlowTask; otherwise
                // BuyIntentTask gets only the sku and type. Both use the client's handler c.
                if (clientImpl.j) {
                    boolean supportsV9 = clientImpl.k;
                    boolean pendingPurchases = clientImpl.q;
                    String libraryVersion = clientImpl.b;
                    int processorCount = BillingHelper.PROCESSOR_COUNT;
                    Bundle bundle = new Bundle();
                    // The library version is always sent; other keys are added only when their
                    // value is set, so a proration mode of 0 or an empty account id adds no key.
                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                    int prorationMode = skuDetailsParams.e;
                    if (prorationMode != 0) {
                        bundle.putInt("prorationMode", prorationMode);
                    }
                    if (!TextUtils.isEmpty(skuDetailsParams.b)) {
                        bundle.putString("accountId", skuDetailsParams.b);
                    }
                    if (!TextUtils.isEmpty(skuDetailsParams.d)) {
                        bundle.putString("obfuscatedProfileId", skuDetailsParams.d);
                    }
                    if (skuDetailsParams.h) {
                        bundle.putBoolean("vr", true);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                    }
                    if (!TextUtils.isEmpty(skuDetailsParams.c)) {
                        bundle.putString("oldSkuPurchaseToken", skuDetailsParams.c);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("oldSkuPurchaseId", null);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("paymentsPurchaseParams", null);
                    }
                    if (supportsV9 && pendingPurchases) {
                        bundle.putBoolean("enablePendingPurchases", true);
                    }
                    if (alternativeBilling) {
                        bundle.putBoolean("enableAlternativeBilling", true);
                    }
                    boolean hasSkuPackageName;
                    if (!skuList.isEmpty()) {
                        ArrayList<String> detailsTokens = new ArrayList<>();
                        ArrayList<String> offerIdTokens = new ArrayList<>();
                        ArrayList<String> offerIds = new ArrayList<>();
                        ArrayList<Integer> offerTypes = new ArrayList<>();
                        ArrayList<String> serializedDocIds = new ArrayList<>();
                        boolean hasOfferIdToken = false;
                        boolean hasOfferId = false;
                        boolean hasOfferType = false;
                        boolean hasSerializedDocId = false;
                        // Each product adds one entry to every offer list even when empty, keeping
                        // entry i aligned with product i; a list is sent only if some entry is
                        // non-empty, while skuDetailsTokens skips empty tokens and so is not
                        // index-aligned.
                        for (Object item : skuList) {
                            SkuDetails skuItem = (SkuDetails) item;
                            if (!skuItem.b.optString("skuDetailsToken").isEmpty()) {
                                detailsTokens.add(skuItem.b.optString("skuDetailsToken"));
                            }
                            String offerIdToken = skuItem.b.optString("offerIdToken");
                            // The offer token falls back to offer_id_token when offerIdToken is
                            // empty.
                            if (offerIdToken.isEmpty()) {
                                offerIdToken = skuItem.b.optString("offer_id_token");
                            }
                            String offerId = skuItem.b.optString("offer_id");
                            int offerType = skuItem.b.optInt("offer_type");
                            String serializedDocId = skuItem.b.optString("serializedDocid");
                            offerIdTokens.add(offerIdToken);
                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                            offerIds.add(offerId);
                            hasOfferId |= !TextUtils.isEmpty(offerId);
                            offerTypes.add(Integer.valueOf(offerType));
                            hasOfferType |= offerType != 0;
                            hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                            serializedDocIds.add(serializedDocId);
                        }
                        if (!detailsTokens.isEmpty()) {
                            bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                        }
                        if (hasOfferIdToken) {
                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                        }
                        if (hasOfferId) {
                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                        }
                        if (hasOfferType) {
                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                        }
                        if (hasSerializedDocId) {
                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                        }
                        hasSkuPackageName = true;
                        // Products after the first are listed by sku and type from index 1, so
                        // three products give two additionalSkus entries.
                        if (skuList.size() > 1) {
                            ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                            for (int index = 1; index < skuList.size(); index++) {
                                additionalSkus.add(((SkuDetails) skuList.get(index)).getSku());
                                additionalSkuTypes.add(((SkuDetails) skuList.get(index)).getType());
                            }
                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                    } else {
                        hasSkuPackageName = true;
                        ArrayList<String> additionalSkus = new ArrayList<>(productDetailsList.size() - 1);
                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsList.size() - 1);
                        ArrayList<String> detailsTokens = new ArrayList<>();
                        ArrayList<String> offerIdTokens = new ArrayList<>();
                        if (productDetailsList.size() > 0) {
                            com.android.billingclient.api.c_2 firstProductDetails = (com.android.billingclient.api.c_2) productDetailsList.get(0);
                            throw null;
                        }
                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                        if (!detailsTokens.isEmpty()) {
                            bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                        }
                        if (!additionalSkus.isEmpty()) {
                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                    }
                    // A bundle carrying an offer-token list is refused with
                    // OFFER_TOKEN_NOT_SUPPORTED unless clientImpl.m is set, before any task runs.
                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !clientImpl.m) {
                        billingResult = BillingResponses.OFFER_TOKEN_NOT_SUPPORTED;
                        break report;
                    }
                    // hasSkuPackageName stays true only when the first product's c() is non-empty
                    // and sent as skuPackageName; it feeds the api version choice below.
                    if (!TextUtils.isEmpty(firstSku.c())) {
                        bundle.putString("skuPackageName", firstSku.c());
                    } else {
                        if (productDetails != null) {
                            throw null;
                        }
                        hasSkuPackageName = false;
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("accountName", null);
                    }
                    // When the activity was started with a PROXY_PACKAGE extra, that package and
                    // its installed versionName are forwarded; a missing package is sent as
                    // "package not found" instead of failing the launch.
                    Intent activityIntent = this_.getIntent();
                    if (activityIntent == null) {
                        BillingHelper.logWarning("BillingClient", "Activity's intent is null.");
                    } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                        String stringExtra = activityIntent.getStringExtra("PROXY_PACKAGE");
                        bundle.putString("proxyPackage", stringExtra);
                        try {
                            bundle.putString("proxyPackageVersion", clientImpl.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                        } catch (PackageManager.NameNotFoundException unused) {
                            bundle.putString("proxyPackageVersion", "package not found");
                        }
                    }
                    int apiVersion;
                    // The api version is the first matching rung: 17 for product details with p
                    // set, 15 when n is set and a package name was sent, 9 when k is set, else 7
                    // or 6 by h; for example n false and k true gives 9.
                    if (clientImpl.p && !productDetailsList.isEmpty()) {
                        apiVersion = 17;
                    } else if (clientImpl.n && hasSkuPackageName) {
                        apiVersion = 15;
                    } else if (clientImpl.k) {
                        apiVersion = 9;
                    } else {
                        apiVersion = skuDetailsParams.h ? 7 : 6;
                    }
                    callable = new LaunchFlowTask(clientImpl, apiVersion, sku, skuType, skuDetailsParams, bundle);
                    handler = clientImpl.c;
                } else {
                    callable = new BuyIntentTask(clientImpl, sku, skuType);
                    handler = clientImpl.c;
                }
                Future future = clientImpl.g(callable, 5000L, null, handler);
                try {
                    // onClick runs on the UI thread, so this wait holds it for at most 5000 ms.
                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                    int responseCode = BillingHelper.getResponseCode(response, "BillingClient");
                    String debugMessage = BillingHelper.getDebugMessage(response, "BillingClient");
                    // A nonzero code becomes a new BillingResponse with the bundle's code and
                    // debug message, handed to clientImpl.d here, so leaving by the outer block
                    // avoids a second call.
                    if (responseCode != 0) {
                        BillingHelper.logWarning("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                        billingResult = new BillingResponse();
                        billingResult.responseCode = responseCode;
                        billingResult.debugMessage = debugMessage;
                        clientImpl.d(billingResult);
                        break launched;
                    }
                    // A zero code means the bundle supplies BUY_INTENT, which is passed as an
                    // extra to ProxyBillingActivity started from this activity.
                    Intent intent = new Intent(this_, ProxyBillingActivity.class);
                    intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                    this_.startActivity(intent);
                } catch (TimeoutException | CancellationException e) {
                    BillingHelper.logException("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                    billingResult = BillingResponses.SERVICE_TIMEOUT;
                    break report;
                } catch (Exception e) {
                    BillingHelper.logException("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                    billingResult = BillingResponses.SERVICE_DISCONNECTED;
                    break report;
                }
                // Only this path leaves with OK, and it skips clientImpl.d.
                billingResult = BillingResponses.OK;
                break launched;
            }
            clientImpl.d(billingResult);
        }
        int responseCode = billingResult.responseCode;
        // Any nonzero code, whether from a capability check, an exception or the service, shows
        // the same retry dialog; the code itself only reaches the log.
        if (responseCode != 0) {
            ValidatorCallback validatorCallback = new ValidatorCallback(this_);
            validatorCallback.showDialog("Something went wrong. Please try again.");
        }

        AppLogger.TREE.log("Billing response status: " + responseCode);
    }

    public PurchaseClickListener(StartSubscriptionActivity activity) {
        this.activity = activity;
    }
}
