// Stand-in for Firebase Installations' FirebaseInstallations internals as app/completed/TranscodeTaskRunnable
// reads them (its lock, app, entry store and executor, and its id creation and state publishing).
package installations;

import java.util.concurrent.Executor;

import appcore.AppHandle;
import persistence.EntryStore;
import persistence.InstallationEntry;

public class InstallationIdManager {
    public static final Object generateIdLock = new Object();

    public AppHandle app;
    public EntryStore entryStore;
    public Executor executor;

    /**
     * Gives a UUID string, not the 22-character FID Firebase generates.
     */
    public String createId(InstallationEntry entry) {
        return java.util.UUID.randomUUID().toString();
    }

    public void publishState(InstallationEntry entry) {
    }
}
