/*
 * Handles the result of loading the interstitial ad that TranscodeTaskRunnable kind 0 requests for
 * a TranscodeFinalProjectActivity. Both outcomes end in openCompleteViewer: a failed load logs the
 * error message and opens it at once, while a loaded ad is stored on the activity, given an
 * ActivityRestartCallback that opens it once the ad is dismissed, and then shown.
 */
package app.completed;

import com.rentatec.video.TranscodeFinalProjectActivity;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import logging.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** @noinspection ClassCanBeRecord*/
public final class InterstitialAdCallback extends InterstitialAdLoadCallback {
    public final TranscodeFinalProjectActivity activity;

    public InterstitialAdCallback(TranscodeFinalProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        //log the error
        AppLogger.INSTANCE.debug(
                adError.getMessage()
        );
        activity.openCompleteViewer();
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        InterstitialAd interstitialAd = (InterstitialAd) ad;
        AppLogger.INSTANCE.debug("Ad was loaded");
        // The ad is kept in the activity's field and read back from that field for each step
        // below.
        activity.mInterstitialAd = interstitialAd;
        InterstitialAd mInterstitialAd = activity.mInterstitialAd;
        // The null branches follow the Kotlin lateinit pattern:
        // throwUninitializedPropertyAccessException always throws, and the throw null after it
        // only satisfies the compiler.
        if (mInterstitialAd != null) {
            final FullScreenContentCallback callback = new ActivityRestartCallback(activity);
            mInterstitialAd.setFullScreenContentCallback(callback);

            mInterstitialAd = activity.mInterstitialAd;
            if (mInterstitialAd != null) {
                mInterstitialAd.show(activity);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
            throw null;
        }
    }
}
