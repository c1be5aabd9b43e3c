// Stand-in for an internal class of the Google Mobile Ads SDK.
package core;

import ads.RuntimeState;

public final class Services {
    public static final Services instance = new Services();

    public final RuntimeState runtime = new RuntimeState();
}
