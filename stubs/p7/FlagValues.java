// Stand-in for an internal class of the Google measurement SDK.
package p7;

public class FlagValues {
    public Object r() {
        return null;
    }

    public Object a() {
        return null;
    }
}
