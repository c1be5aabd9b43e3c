// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

public class e72 {
    public String z() {
        return "";
    }

    public String y() {
        return "";
    }

    public String x() {
        return "";
    }

    public int A() {
        return 0;
    }
}
