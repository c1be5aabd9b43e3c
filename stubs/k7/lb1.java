// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

public interface lb1 {
    void a(Object obj, kp2 kp);
}
