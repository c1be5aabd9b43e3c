// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

import java.util.Map;

public interface EventReceiver {
    void dispatchEvent(String name, Map params);
}
