// Stand-in for an internal class of the Google Mobile Ads SDK.
package platform;

public final class Platform {
    public static final Platform INSTANCE = new Platform();

    public final EntryCache cache = new EntryCache();
}
