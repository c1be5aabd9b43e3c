// Stand-in for Firebase Installations' PersistedInstallation: keeps the entry in memory.
package persistence;

public class EntryStore {
    private InstallationEntry entry = new EntryValue.Builder().build();

    public InstallationEntry read() {
        return entry;
    }

    public void write(InstallationEntry entry) {
        this.entry = entry;
    }
}
