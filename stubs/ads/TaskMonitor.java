// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public final class TaskMonitor {
    public static void track(AdFuture future, String name) {
    }
}
