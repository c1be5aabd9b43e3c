// Stand-in for an internal class of the Google measurement SDK.
package p7;

public final class hc_2 {
    public static final hc_2 z = new hc_2();

    public FlagValues zza_2() {
        return new FlagValues();
    }
}
