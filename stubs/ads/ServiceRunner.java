// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public class ServiceRunner {
    public RemoteTaskService service;

    public static void runLocally(Runnable action) {
        action.run();
    }
}
