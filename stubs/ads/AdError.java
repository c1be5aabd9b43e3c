// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public final class AdError {
    public final String message;
    public final int code;

    public AdError(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
