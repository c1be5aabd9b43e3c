package app.subscription;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import timber.log.Timber;

import java.util.List;

/**
 * Listener for purchase updates, passed to the billing client created for premium checks.
 */
public final class PurchaseUpdateListener implements j3.d_2, ExtractorsFactory {

    /** Shared instance of {@link PurchaseUpdateListener}. */
    public static final PurchaseUpdateListener instance = new PurchaseUpdateListener();

    public static final PurchaseUpdateListener altInstance = new PurchaseUpdateListener();

    @Override
    public Extractor[] createExtractors() {
        // Returns a new one-element array on every call.
        return new Extractor[] { new com.google.android.exoplayer2.extractor.mp4.Mp4Extractor() };
    }

    /** Only logs the update. */
    @Override
    public void onPurchasesUpdated(j3.c_2 billingResult, List purchases) {
        // Only the result is checked for null; purchases may be null and is never read.
        Intrinsics.checkNotNullParameter(billingResult, "$noName_0");
        Timber.d("Purchases updated while running PremiumFeature check");
    }
}
