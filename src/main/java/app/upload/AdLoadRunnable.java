/*
 * Captures an AdView and an AdRequest so the ad load can be queued as a Runnable and run later;
 * run passes the request to the view's loadAd.
 */
package app.upload;

import com.rentatec.video.upload.UploadVideoActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class AdLoadRunnable implements Runnable {
    public final AdView adView;
    public final AdRequest adRequest;

    @Override
    public final void run() {
        int defaultResult = UploadVideoActivity.DEFAULT_RESULT;
        this.adView.loadAd(this.adRequest);
    }

    public AdLoadRunnable(final AdView adView, final AdRequest adRequest) {
        this.adView = adView;
        this.adRequest = adRequest;
    }
}
