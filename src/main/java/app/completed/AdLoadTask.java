/*
 * Loads the banner ad of a CompleteVideoViewer: run finds the adView, builds an AdRequest from a
 * builder with nothing set, and posts both, wrapped in an AdTaskRunnable of kind 0, to the UI
 * thread.
 */
package app.completed;

import com.rentatec.R;
import com.rentatec.video.CompleteVideoViewer;
import com.google.android.gms.ads.AdView;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.ads.AdRequest;

/** @noinspection ClassCanBeRecord*/
public final class AdLoadTask implements Runnable {
    public final CompleteVideoViewer activity;

    public AdLoadTask(CompleteVideoViewer activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CompleteVideoViewer activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        AdView mAdView = activity.findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        final AdRequest adRequest = new AdRequest(adRequestBuilder);
        // Kind 0 makes AdTaskRunnable call loadAd, and posting it keeps that view call on the UI
        // thread whatever thread run is on.
        activity.runOnUiThread(new AdTaskRunnable(mAdView, adRequest, 0));
    }
}
