// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public final class AdErrors {
    public static AdError fromThrowable(Throwable throwable) {
        return new AdError("Internal error.", 0);
    }
}
