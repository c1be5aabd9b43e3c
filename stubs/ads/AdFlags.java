// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public final class AdFlags {
    public static final Flag<Boolean> checkDeveloperSettings = new Flag<>(Boolean.FALSE);
}
