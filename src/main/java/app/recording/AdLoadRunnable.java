/*
 * Loads an ad into a stored ad view with a request fixed at construction, so the load can be
 * posted and run later; each run issues a new load with that same request.
 */
package app.recording;

import ads.AdDisplay;

import com.rentatec.record.RecordActivity;
import com.google.android.gms.ads.AdView;

public final class AdLoadRunnable implements Runnable {
    public final AdView adView;
    public final h6.e_2 adRequest;

    public AdLoadRunnable(AdView adView, h6.e_2 adRequest) {
        this.adView = adView;
        this.adRequest = adRequest;
    }

    @Override
    public final void run() {
        AdDisplay it = this.adView;
        h6.e_2 request = this.adRequest;
        RecordActivity activity = RecordActivity.companion;
        it.loadAd(request);
    }
}
