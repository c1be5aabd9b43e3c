// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public class BaseAdWebView {
    public AdWebViewClient webViewClient;
}
