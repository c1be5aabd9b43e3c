// Stand-in for an unknown library's web-view bridge: the code sends messages to the page's
// JavaScript through its messageSender.
package core;

import java.util.Map;

public class WebViewBridge {
    public MessageSender messageSender;

    public interface MessageSender {
        void send(String function, Map arguments);
    }
}
