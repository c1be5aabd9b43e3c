// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

import java.util.Collections;

public final class e42 {
    public static final e42 a = new e42();

    public Iterable<e72> y() {
        return Collections.emptyList();
    }
}
