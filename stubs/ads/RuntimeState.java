// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

import android.content.Context;

public class RuntimeState {
    public Context context;
    public Object versionInfo;
}
