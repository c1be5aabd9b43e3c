// Stand-in for the server flag reader of the Google Mobile Ads SDK (the type of ho.d.c).
package k7;

public class FlagReader {
    public String a(Object flag) {
        return null;
    }
}
