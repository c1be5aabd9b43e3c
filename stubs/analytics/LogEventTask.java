// Stand-in for an internal class of the Google measurement SDK.
package analytics;

import android.os.Bundle;

public final class LogEventTask implements Runnable {
    public final EventLogger logger;
    public final String appId;
    public final Bundle bundle;

    public LogEventTask(EventLogger logger, String appId, Bundle bundle) {
        this.logger = logger;
        this.appId = appId;
        this.bundle = bundle;
    }

    @Override
    public void run() {
    }
}
