// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

public final class bp1 {
    public final int mode;

    public bp1(int mode) {
        this.mode = mode;
    }
}
