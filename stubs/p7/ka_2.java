// Stand-in for an internal class of the Google measurement SDK.
package p7;

public final class ka_2 {
    public static final ka_2 z = new ka_2();

    public FlagValues zza_2() {
        return new FlagValues();
    }
}
