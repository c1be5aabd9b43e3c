// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public final class DefaultPayload extends LabeledItem {
    public static final DefaultPayload INSTANCE = new DefaultPayload();

    private DefaultPayload() {
        super(null, null);
    }
}
