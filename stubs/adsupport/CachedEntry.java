// Stand-in for an internal class of the Google Mobile Ads SDK.
package adsupport;

import android.content.Context;

public class CachedEntry {
    public Context context;
    public String key;
    public String payload;
}
