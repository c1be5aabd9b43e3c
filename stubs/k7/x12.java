// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

import java.security.GeneralSecurityException;

public final class x12 {
    public static s2.p_2 c(byte[] serialized) throws GeneralSecurityException {
        throw new GeneralSecurityException("No keyset parser in this build.");
    }
}
