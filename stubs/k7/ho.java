// Stand-in for an internal class of the Google Mobile Ads SDK.
package k7;

public final class ho {
    public static final ho d = new ho();

    public final FlagReader c = new FlagReader();
}
