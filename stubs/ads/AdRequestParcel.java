// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

import android.location.Location;

import java.util.List;

public class AdRequestParcel {
    public List<String> keywords;
    public long timestampMillis;
    public int kind;
    public Location location;
}
