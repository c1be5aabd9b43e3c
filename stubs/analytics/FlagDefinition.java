// Stand-in for an internal class of the Google measurement SDK.
package analytics;

public final class FlagDefinition {
}
