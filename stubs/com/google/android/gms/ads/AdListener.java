// Stand-in for Google Mobile Ads' public AdListener (banner events).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
