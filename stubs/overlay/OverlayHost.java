// Stand-in for an internal class of the Google Mobile Ads SDK.
package overlay;

public interface OverlayHost {
    void handleCallback();
}
