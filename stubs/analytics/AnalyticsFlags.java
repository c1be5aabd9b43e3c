// Stand-in for an internal class of the Google measurement SDK.
package analytics;

public final class AnalyticsFlags {
    public static final FlagDefinition DEFINITION = new FlagDefinition();
}
