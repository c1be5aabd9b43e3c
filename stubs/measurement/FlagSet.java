// Stand-in for an internal class of the Google measurement SDK.
package measurement;

public final class FlagSet {
}
