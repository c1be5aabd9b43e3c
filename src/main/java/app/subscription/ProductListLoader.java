/*
 * Turns loaded product details into radio buttons on the subscription screen. Each product gets a
 * fixed view id from its sku, a ProductRadioBinder posted to the UI thread for its label and
 * layout, and an entry in the activity's skuDetailsById, which the purchase click handler reads
 * back through the checked button's id. After every product one more UI-thread task is posted to
 * the activity.
 */
package app.subscription;

import android.widget.RadioButton;

import app.common.StringConcat;
import app.recording.ActionRunnable;

import billing.BillingResponse;

import kotlin.collections.CollectionsKt;

import com.android.billingclient.api.SkuDetails;
import com.rentatec.R;
import com.rentatec.subscription.StartSubscriptionActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import logging.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class ProductListLoader {
    public final StartSubscriptionActivity activity;

    public final void showProducts(BillingResponse billingResult, List products) {
        StartSubscriptionActivity activity = this.activity;
        // A null list throws here; an empty list skips the loop, logs zero products and still
        // posts the final task.
        Intrinsics.checkNotNull(products);
        Iterator iterator = products.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            Object value = iterator.next();
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            SkuDetails skuDetails = (SkuDetails) value;
            RadioButton radioButton = new RadioButton(activity);
            Intrinsics.checkNotNullExpressionValue(skuDetails, "skuDetails");
            StartSubscriptionActivity companion = StartSubscriptionActivity.Companion;
            Objects.requireNonNull(activity);
            int buttonId;
            switch (skuDetails.getSku()) {
                case "yearly_subscription":
                    buttonId = R.id.yearlySubscriptionRadioButton;
                    break;
                case "monthly_subscription":
                    buttonId = R.id.monthlySubscriptionRadioButton;
                    break;
                // Any sku other than these two throws, so one unexpected product stops the
                // remaining products from being shown and the final task from being posted.
                default:
                    throw new IllegalStateException("Unrecognized product sku: " + skuDetails.getSku());
            }
            radioButton.setId(buttonId);
            activity.runOnUiThread(new ProductRadioBinder(skuDetails, radioButton, activity));
            // Ids are fixed per sku, so a repeated sku overwrites the earlier map entry while a
            // second button with the same id is still added.
            activity.skuDetailsById.put(radioButton.getId(), skuDetails);
            AppLogger.TREE.log("loadProductSkuDetails: Loaded product sku details: " + activity.cleanTitle(skuDetails));
            i = i2;
        }
        AppLogger.TREE.log("Finished loading " + products.size() + " product(s)");
        activity.runOnUiThread(new ActionRunnable(activity, 1));
    }

    public ProductListLoader(StartSubscriptionActivity componentActivity) {
        this.activity = componentActivity;
    }
}
