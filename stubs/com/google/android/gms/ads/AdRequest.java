// Stand-in for Google Mobile Ads' public AdRequest and its Builder; a request carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code an ad load reports when no ad was filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
