// Stand-in for Firebase Installations' PersistedInstallationEntry: an id and a registration status.
package persistence;

public abstract class InstallationEntry {
    public abstract String getId();

    public abstract int getStatus();

    /** No id was generated yet (status 0, not generated). */
    public boolean isNotGenerated() {
        // Firebase also counts a pending migration as not generated; this stub checks status 0
        // only.
        return getStatus() == 0;
    }

    public Object toBuilder() {
        EntryValue.Builder builder = new EntryValue.Builder();
        builder.id = getId();
        builder.setStatus(getStatus());
        return builder;
    }
}
