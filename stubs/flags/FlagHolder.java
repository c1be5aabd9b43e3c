// Stand-in for an internal class of the Google measurement SDK.
package flags;

public final class FlagHolder {
    public static final FlagHolder INSTANCE = new FlagHolder();

    public FlagHolder current() {
        return this;
    }

    public Object value() {
        return null;
    }
}
