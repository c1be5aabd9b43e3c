// Stand-in for Google Mobile Ads' public FullScreenContentCallback (interstitial show events).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
