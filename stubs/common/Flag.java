// Stand-in for Google Mobile Ads' internal initialisation code (not served in this form): a remote flag with its default value.
package common;

public final class Flag<T> {
    public final T defaultValue;

    public Flag(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
