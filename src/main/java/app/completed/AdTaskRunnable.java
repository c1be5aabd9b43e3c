/*
 * Same two-way Runnable as AdShowRunnable: kind 0 loads an AdRequest into an AdView, which is how
 * AdLoadTask uses it, and any other kind delivers a String error message to a
 * MessageReceiver.Forwarder's receiver.
 */
package app.completed;

import com.google.android.gms.ads.AdView;

import messages.MessageReceiver;
import com.google.android.gms.ads.AdRequest;

/** @noinspection ClassCanBeRecord*/
public final class AdTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public AdTaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                AdView mAdView = (AdView) target;
                AdRequest adRequest = (AdRequest) payload;
                mAdView.loadAd(adRequest);
            }
            // Every kind other than 0 lands here, so an unexpected kind still casts target to a
            // forwarder and payload to a String.
            default -> {
                MessageReceiver.Forwarder forwarder = (MessageReceiver.Forwarder) target;
                String errorMessage = (String) payload;
                forwarder.receiver.receive(errorMessage);
            }
        }
    }
}
