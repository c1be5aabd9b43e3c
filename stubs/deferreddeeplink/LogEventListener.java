// Stand-in for an internal interface of the Google measurement SDK (a log-event callback).
package deferreddeeplink;

import java.util.Map;

public interface LogEventListener {
    void onLogEvent(String name, int flags, Throwable error, byte[] bytes, Map nvps);
}
