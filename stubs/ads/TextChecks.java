// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public final class TextChecks {
    public static final int MODE = 0;
}
