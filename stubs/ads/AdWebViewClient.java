// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

import android.net.Uri;

public interface AdWebViewClient {
    void handleGmsg(Uri uri);
}
