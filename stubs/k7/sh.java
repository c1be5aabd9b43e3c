// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

public final class sh {
    public final int mode;

    public sh(int mode) {
        this.mode = mode;
    }
}
