// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

import org.json.JSONObject;

public interface AdWebView {
    void sendJsEvent(String name, JSONObject params);
}
