// Stand-in for an internal class of the Google measurement SDK.
package t7;

public final class f1_2 {
    public static final e1_2 b = new e1_2();
}
