// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public class EngineReference extends SettableReference {
    public boolean rejected;

    public void reject() {
        rejected = true;
    }
}
