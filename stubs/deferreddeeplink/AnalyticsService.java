// Stand-in for an internal class of the Google measurement SDK.
package deferreddeeplink;

public class AnalyticsService {
    private final AnalyticsConfig config = new AnalyticsConfig();
    private final AnalyticsLogger logger = new AnalyticsLogger();

    public boolean isEnabled() {
        return false;
    }

    public AnalyticsConfig getConfig() {
        return config;
    }

    public AnalyticsLogger getLogger() {
        return logger;
    }
}
