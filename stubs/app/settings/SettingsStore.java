// Stand-in for an internal class of the Google measurement SDK.
package app.settings;

public final class SettingsStore {
    public static final SettingsStore instance = new SettingsStore();

    public SettingsStore current() {
        return this;
    }

    public Object defaultValue() {
        return null;
    }
}
