// Stand-in for the Google Mobile Ads SDK's shaded copy of Tink's TinkFipsUtil (FIPS-only switch and its logger).
package k7;

import java.util.logging.Logger;

public final class s32 {
    public static final Logger a = Logger.getLogger(s32.class.getName());

    public static boolean a() {
        return false;
    }
}
