// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

public class eu1 {
    public int A;
}
