// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public interface TimingCallback {
    void recordTiming(int type, long startMillis, String detail);
}
