// Stand-in for an internal interface of the Google measurement SDK (the receiver of log events).
package deferreddeeplink;

import java.util.Map;

public interface LogEventReceiver {
    void handleLogEvent(String name, int flags, Throwable error, byte[] bytes, Map nvps);
}
