// Stand-in for an internal class of the Google measurement SDK.
package analytics;

import android.os.Handler;
import android.os.Looper;

import deferreddeeplink.AnalyticsService;

public class AnalyticsHost {
    public AnalyticsService analyticsService;

    public Handler getScheduler() {
        return new Handler(Looper.getMainLooper());
    }
}
