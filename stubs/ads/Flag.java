// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

public class Flag<T> {
    private final T value;

    public Flag(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
