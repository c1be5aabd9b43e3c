// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public interface LatencyTracker {
    void record(int type, long millis, String first, String second, String third, String detail);

    void recordElapsed(int type, long millis);
}
