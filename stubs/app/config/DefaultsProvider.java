// Stand-in for an internal class of the Google measurement SDK.
package app.config;

public interface DefaultsProvider {
    Object getDefaults();
}
