/*
 * Full-screen ad callback that reacts only to the ad being dismissed, by calling
 * openCompleteViewer on the TranscodeFinalProjectActivity it was built with;
 * InterstitialAdCallback attaches it just before showing an ad.
 */
package app.completed;

import com.rentatec.video.TranscodeFinalProjectActivity;

import com.google.android.gms.ads.FullScreenContentCallback;

/** @noinspection ClassCanBeRecord*/
public final class ActivityRestartCallback extends FullScreenContentCallback {
    public final TranscodeFinalProjectActivity activity;

    public ActivityRestartCallback(TranscodeFinalProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.activity.openCompleteViewer();
    }
}
