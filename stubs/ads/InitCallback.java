// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public interface InitCallback {
    void onInitError(Throwable error);

    void onInitialized(Object result);
}
