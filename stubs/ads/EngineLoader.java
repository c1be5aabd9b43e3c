// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public abstract class EngineLoader {
    public Object request;

    public abstract void load(Object request);
}
