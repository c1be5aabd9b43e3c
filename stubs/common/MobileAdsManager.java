// Stand-in for Google Mobile Ads' internal initialisation code (not served in this form): the settings manager that MobileAds.initialize runs.
package common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import listeners.AdsInitListener;

/**
 * A lazily made singleton whose lock guards the flags, queued listeners and status that
 * InitCallback sets. Until then getInitStatus reports state 0, and getVersion returns a fixed
 * string.
 */
public final class MobileAdsManager {
    private static MobileAdsManager instance;

    public final Object lock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List<AdsInitListener> listeners = new ArrayList<>();
    public Client client;
    public final Object requestConfiguration = new Object();
    public InitStatus initStatus;

    public static synchronized MobileAdsManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsManager();
        }
        return instance;
    }

    public InitStatus getInitStatus() {
        return initStatus != null ? initStatus : new InitStatus(this, 0);
    }

    public void createClient(Context context) {
        if (client == null) {
            client = new Client();
        }
    }

    public String getVersion() {
        return "0";
    }

    /** The ad service client: no service here, so initialising completes at once. */
    public static final class Client {
        private InitCallback initCallback;

        public void setInitCallback(InitCallback callback) {
            initCallback = callback;
        }

        public void setAdapterCreator(AdapterCreator creator) {
        }

        public void initialize() {
            if (initCallback != null) {
                initCallback.onInitialized();
            }
        }

        public void attach(String applicationCode, Object wrappedContext) {
        }
    }
}
