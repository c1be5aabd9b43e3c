// Stand-in for an internal class of the Google Mobile Ads SDK.
package n6;

public interface o {
    void b();
}
