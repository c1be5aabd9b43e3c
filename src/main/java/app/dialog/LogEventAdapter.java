/*
 * Forwards each log event, with all its arguments unchanged, to a delegate that is cast to
 * LogEventReceiver on every call.
 */
package app.dialog;

import java.util.Map;

import deferreddeeplink.LogEventListener;
import deferreddeeplink.LogEventReceiver;

public class LogEventAdapter implements LogEventListener {
    public Object delegate;

    /**
     * The delegate stays null here, so it must be assigned before any event arrives.
     */
    public LogEventAdapter() {}

    public LogEventAdapter(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onLogEvent(String name, int flags, Throwable error, byte[] bytes, Map nvps) {
        ((LogEventReceiver)this.delegate).handleLogEvent(
                name,
                flags,
                error,
                bytes,
                nvps
        );
    }
}
