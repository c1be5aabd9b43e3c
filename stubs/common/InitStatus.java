// Stand-in for Google Mobile Ads' internal initialisation code (not served in this form): the initialisation status handed to listeners.
package common;

public final class InitStatus {
    public final MobileAdsManager manager;
    public final int state;

    public InitStatus(MobileAdsManager manager, int state) {
        this.manager = manager;
        this.state = state;
    }
}
