package app.subscription;

import k7.Intrinsics;

import java.util.List;

/**
 * Listener for purchase updates, passed to the billing client created for premium checks.
 */
public final class PurchaseUpdateListener implements j3.d_2, v4.l_2 {

    /** Shared instance of {@link PurchaseUpdateListener}. */
    public static final PurchaseUpdateListener instance = new PurchaseUpdateListener();

    public static final PurchaseUpdateListener altInstance = new PurchaseUpdateListener();

    @Override
    public v4.h_2[] a() {
        // Returns a new one-element array on every call.
        return new v4.h_2[] { new d5.c_2() };
    }

    /** Only logs the update. */
    @Override
    public void onPurchasesUpdated(j3.c_2 billingResult, List purchases) {
        // Only the result is checked for null; purchases may be null and is never read.
        Intrinsics.checkNotNullParameter(billingResult, "$noName_0");
        ge.a_2.a.a("Purchases updated while running PremiumFeature check");
    }
}
