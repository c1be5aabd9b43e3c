// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

public final class h42 {
    public static n12 b(s2.p_2 keysetHandle) {
        return null;
    }
}
