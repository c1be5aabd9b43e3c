// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

public class k12<T> {
    public Object zza() {
        return null;
    }

    public Object a() {
        return null;
    }
}
