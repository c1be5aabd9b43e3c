// Stand-in for Google Mobile Ads' internal initialisation code (not served in this form): the mediation adapter loader; there are no adapters here.
package common;

import android.content.Context;

public final class AdapterLoader {
    public static AdapterLoader instance;

    public void load(Context context, String unused) {
    }
}
