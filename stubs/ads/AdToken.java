// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public final class AdToken {
    public final int value;

    public AdToken(int value) {
        this.value = value;
    }
}
