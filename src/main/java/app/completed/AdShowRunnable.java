/*
 * One Runnable class for two jobs, chosen by kind: kind 0 loads an AdRequest into an AdView, and
 * any other kind passes a Payload to the receiver of a PayloadReceiver.Forwarder. Because target
 * and payload are typed Object, the caller must pair them with the matching kind.
 */
package app.completed;

import com.google.android.gms.ads.AdView;

import payloads.Payload;
import receivers.PayloadReceiver;
import com.google.android.gms.ads.AdRequest;

/** @noinspection ClassCanBeRecord*/
public final class AdShowRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public AdShowRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // A target or payload that does not match the kind fails here with a ClassCastException
        // when run, not when the object is built.
        switch (kind) {
            case 0 -> {
                AdView mAdView = (AdView) target;
                AdRequest adRequest = (AdRequest) payload;
                mAdView.loadAd(adRequest);
            }
            default -> {
                PayloadReceiver.Forwarder forwarder = (PayloadReceiver.Forwarder) target;
                Payload noticeAd = (Payload) payload;

                forwarder.receiver.receive(noticeAd);
            }
        }
    }
}
