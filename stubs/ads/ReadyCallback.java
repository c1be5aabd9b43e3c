// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public interface ReadyCallback {
    void recordDuration(int type, long startMillis);
}
