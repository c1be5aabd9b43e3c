// Stand-in for a Google Mobile Ads internal type (obfuscated k7.ac1), held by the SDK lambda merged
// into app.constraints.ConstraintTrackers: its field b combines the three other values.
package k7;

public class ac1 {
    public final Combiner b;

    public ac1(Combiner b) {
        this.b = b;
    }

    public interface Combiner {
        Object b(jn1 first, bn1 second, c81 third);
    }
}
