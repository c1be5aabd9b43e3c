// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final TaskExecutor BACKGROUND = new WrappedExecutor(Executors.newSingleThreadExecutor());
}
