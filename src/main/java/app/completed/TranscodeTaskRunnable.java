/*
 * Runnable with two unrelated jobs chosen by kind. Kind 0 takes a TranscodeFinalProjectActivity
 * and requests an interstitial ad, handing the outcome to InterstitialAdCallback. Any other kind
 * takes an InstallationIdManager, makes sure its stored installation entry has an id, publishes
 * that entry and queues a RegistrationTask on the manager's executor.
 */
package app.completed;

import com.rentatec.video.TranscodeFinalProjectActivity;

import java.util.Objects;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import appcore.AppHandle;
import installations.FidLock;
import installations.InstallationIdManager;
import installations.RegistrationTask;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import persistence.EntryStore;
import persistence.EntryValue;
import persistence.InstallationEntry;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.ads.AdRequest;

/**
 * @noinspection ClassCanBeRecord
 */
public final class TranscodeTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TranscodeTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                TranscodeFinalProjectActivity activity = (TranscodeFinalProjectActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                final String unitId = "ca-app-pub-0000000000000000/0000000000";

                final AdRequest adRequest = new AdRequest(adRequestBuilder);
                // The load is asynchronous; its outcome reaches InterstitialAdCallback later, not
                // within this run.
                InterstitialAd.load(activity, unitId, adRequest, new InterstitialAdCallback(activity));
            }
            default -> {
                InstallationIdManager installer = (InstallationIdManager) target;
                Object lock = InstallationIdManager.generateIdLock;
                Objects.requireNonNull(installer);
                InstallationEntry registeredInstallationEntry;
                // The static generateIdLock serializes threads in this process, and the FidLock
                // named generatefid.lock is released in finally even if read, createId or write
                // throws; it is released only when acquire returned a lock.
                synchronized (InstallationIdManager.generateIdLock) {
                    AppHandle app = installer.app;
                    app.ensureActive();

                    FidLock fidLock = FidLock.acquire(app.context, "generatefid.lock");
                    try {
                        registeredInstallationEntry = installer.entryStore.read();
                        // Only an entry without an id gets one, so repeated runs keep an existing
                        // id; the new entry is copied through its builder with the id and status 3
                        // set, and written before the locks are released.
                        if (registeredInstallationEntry.isNotGenerated()) {
                            String generateFidAsString = installer.createId(registeredInstallationEntry);
                            EntryStore persistedInstallation2 = installer.entryStore;
                            EntryValue.Builder entryBuilder = (EntryValue.Builder) registeredInstallationEntry.toBuilder();
                            entryBuilder.id = generateFidAsString;
                            entryBuilder.setStatus(3);
                            registeredInstallationEntry = entryBuilder.build();
                            persistedInstallation2.write(registeredInstallationEntry);
                        }
                    } finally {
                        if (fidLock != null) {
                            fidLock.release();
                        }
                    }
                }
                // Publishing and queuing registration happen outside both locks, using whichever
                // entry was read or newly written.
                installer.publishState(registeredInstallationEntry);
                installer.executor.execute(new RegistrationTask(installer, false));
            }
        }
    }
}
