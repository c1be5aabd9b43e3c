package listeners;

import common.InitStatus;

import logging.AppLogger;

/**
 * Told when the ads SDK has finished initialising; the app only logs it.
 */
public final class AdsInitListener {
    public static final AdsInitListener INSTANCE = new AdsInitListener();

    /**
     * The status is not read, so every outcome logs the same line.
     */
    public void onInitializationComplete(InitStatus status) {
        AppLogger.debug("Ads initialization complete");
    }
}
