// Stand-in for Google Mobile Ads' internal initialisation code (not served in this form): the callback the service calls when initialisation has finished.
package common;

import listeners.AdsInitListener;

public final class InitCallback {
    private final MobileAdsManager manager;

    public InitCallback(MobileAdsManager manager) {
        this.manager = manager;
    }

    /** Marks the manager initialised and notifies the queued listeners on the UI thread. */
    public void onInitialized() {
        synchronized (manager.lock) {
            manager.initializing = false;
            manager.initialized = true;
            manager.initStatus = new InitStatus(manager, 1);
            for (AdsInitListener listener : manager.listeners) {
                UiThread.handler.post(new ListenerNotifier(manager, listener, 0));
            }
            manager.listeners.clear();
        }
    }
}
