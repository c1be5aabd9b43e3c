// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public interface OffsetSource {
    long convert(long position);
}
