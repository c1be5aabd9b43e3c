// Stand-in for an internal class of the Google measurement SDK.
package deferreddeeplink;

public class AnalyticsLogger {
    public final LogChannel warnings = new LogChannel();
}
