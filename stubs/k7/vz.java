// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

public interface vz {
    void b(String script);
}
