// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public class LabeledItem {
    public final Object item;
    public final String label;

    public LabeledItem(Object item, String label) {
        this.item = item;
        this.label = label;
    }
}
