// Stand-in for an internal class of the Google Mobile Ads SDK.
package request;

import android.location.Location;

import java.util.Date;
import java.util.HashSet;

public final class AdRequestInfo {
    public final Date birthday;
    public final int gender;
    public final HashSet keywords;
    public final boolean testing;
    public final Location location;

    public AdRequestInfo(Date birthday, int gender, HashSet keywords, boolean testing, Location location) {
        this.birthday = birthday;
        this.gender = gender;
        this.keywords = keywords;
        this.testing = testing;
        this.location = location;
    }
}
