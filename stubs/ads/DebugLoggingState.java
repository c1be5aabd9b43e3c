// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public final class DebugLoggingState {
    public static final Object lock = new Object();
    public static boolean enabled;
}
