// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

public class ws1 {
    public static int e;
}
