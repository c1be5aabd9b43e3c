// Stand-in for Firebase Installations' network registration task (doNetworkCallIfNecessary);
// it registers nothing.
package installations;

public final class RegistrationTask implements Runnable {
    public final InstallationIdManager manager;
    public final boolean forceRefresh;

    public RegistrationTask(InstallationIdManager manager, boolean forceRefresh) {
        this.manager = manager;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
    }
}
