// Stand-in for an internal class of the Google Mobile Ads SDK.
package wrapping;

public final class ObjectBox<T> {
    public final T value;

    public ObjectBox(T value) {
        this.value = value;
    }
}
