// Stand-in for an internal class of the Google measurement SDK.
package analytics;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String appId, String name, Bundle bundle);
}
