// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public final class SwitchHandler {
    public final int mode;

    public SwitchHandler(int mode) {
        this.mode = mode;
    }
}
