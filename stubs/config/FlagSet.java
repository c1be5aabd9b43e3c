// Stand-in for an internal class of the Google measurement SDK.
package config;

public final class FlagSet {
    public static final FlagSet INSTANCE = new FlagSet();

    public FlagSet get() {
        return this;
    }

    public Object readValue() {
        return null;
    }
}
