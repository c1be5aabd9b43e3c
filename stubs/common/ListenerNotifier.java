// Stand-in for Google Mobile Ads' internal initialisation code (not served in this form): the task that hands the status to one listener.
package common;

import listeners.AdsInitListener;

public final class ListenerNotifier implements Runnable {
    private final MobileAdsManager manager;
    private final AdsInitListener listener;

    public ListenerNotifier(MobileAdsManager manager, AdsInitListener listener, int kind) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(manager.getInitStatus());
    }
}
