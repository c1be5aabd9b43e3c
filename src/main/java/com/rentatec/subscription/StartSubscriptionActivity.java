package com.rentatec.subscription;

import android.os.Bundle;
import android.view.Menu;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.rentatec.R;

import java.util.Arrays;
import java.util.HashMap;

import app.dialog.ProgressBarDialog;
import app.subscription.CloseMenuClickListener;
import app.subscription.MaybeLaterClickListener;
import app.subscription.ProductListLoader;
import app.subscription.PurchaseClickListener;
import app.subscription.PurchasesUpdateListener;
import billing.BillingResponse;

/**
 * The subscription screen: the monthly and yearly plans from Play Billing as radio buttons, a
 * subscribe button that starts the purchase flow, "maybe later" and a close menu item.
 */
public class StartSubscriptionActivity extends AppCompatActivity {
    /** Kotlin's companion, as the screen's helpers name it; it holds nothing. */
    public static final StartSubscriptionActivity Companion = null;

    public ProgressBarDialog loadingDialog;
    public RadioGroup productRadioGroup;
    public BillingClient billingClient;
    /** The product of each plan's radio button, by button id. */
    public final HashMap<Integer, SkuDetails> skuDetailsById = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_subscription);
        productRadioGroup = findViewById(R.id.productRadioGroup);
        loadingDialog = new ProgressBarDialog(this);
        loadingDialog.showProgressBar("Loading...", true);

        billingClient = BillingClient.newBuilder(this)
                .setListener(new PurchasesUpdateListener(this))
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResponse billingResult) {
                if (billingResult.responseCode == 0) {
                    loadProducts();
                }
                // Otherwise app/recording's ActionRunnable2(this, 1) shows "Connection failed...".
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        findViewById(R.id.subscribeButton).setOnClickListener(new PurchaseClickListener(this));
        findViewById(R.id.maybeLaterButton).setOnClickListener(new MaybeLaterClickListener(this));
    }

    private void loadProducts() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList("monthly_subscription", "yearly_subscription"))
                .setType("subs")
                .build();
        ProductListLoader loader = new ProductListLoader(this);
        billingClient.querySkuDetailsAsync(params, loader::showProducts);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.start_subscription, menu);
        menu.findItem(R.id.closeSubscription).setOnMenuItemClickListener(new CloseMenuClickListener(this));
        return true;
    }

    /** The loading dialog under its Kotlin name (app/recording's ActionRunnable reads mProgressBarDialog). */
    public ProgressBarDialog getMProgressBarDialog() {
        return loadingDialog;
    }

    /** The plans' radio group under its Kotlin name (app/recording's ActionRunnable reads mProductRadioGroup). */
    public RadioGroup getMProductRadioGroup() {
        return productRadioGroup;
    }

    /** The product's title without the app name that Play appends in parentheses. */
    public String cleanTitle(SkuDetails skuDetails) {
        String title = skuDetails.getTitle();
        int appName = title.lastIndexOf(" (");
        return appName > 0 && title.endsWith(")") ? title.substring(0, appName) : title;
    }
}
