// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

public final class fs {
    public static final Object L1 = new Object();
}
