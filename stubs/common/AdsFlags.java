// Stand-in for Google Mobile Ads' internal initialisation code (not served in this form): the SDK's flags; the initialisation flag is on.
package common;

import android.content.Context;

public final class AdsFlags {
    public static final Flag<Boolean> initFlag = new Flag<>(Boolean.TRUE);

    private AdsFlags() {
    }

    public static void initialize(Context context) {
    }
}
