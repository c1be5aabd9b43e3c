// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

import java.security.GeneralSecurityException;

public final class i22 {
    public static k12<?> a(String catalogueName) throws GeneralSecurityException {
        throw new GeneralSecurityException("No catalogue " + catalogueName);
    }

    public static void g(Object manager) {
    }

    public static void e(Object manager, int version) {
    }
}
