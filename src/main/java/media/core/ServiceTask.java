/*
 * Runs one deferred job, chosen by the mode. The jobs are: report disabled audio counters, store a
 * cache entry or hand it on, queue a host callback on the background executor, send an active-view
 * event to an ad web view, or post a runnable to a remote service. Modes 2 and 3 do nothing. The
 * four-argument constructor takes its first two arguments in the opposite order from the
 * three-argument one.
 */
package media.core;

import ads.AdExecutors;
import ads.AdWebView;
import ads.CallbackHost;
import ads.PendingAction;
import ads.ServiceRunner;
import ads.TaskExecutor;
import ads.WrappedExecutor;

import adsupport.CachedEntry;
import adsupport.EntryTask;
import adsupport.HostTask;

import android.os.RemoteException;

import audioevents.AudioEventDispatcher;

import com.google.android.exoplayer2.decoder.DecoderCounters;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import platform.Platform;

import wrapping.ObjectBox;

public final class ServiceTask implements Runnable {
  public final int mode;
  public final Object target;
  public final Object argument;

  public ServiceTask(Object targ, Object arg, int mode_) {
    mode = mode_;
    target = targ;
    argument = arg;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: {
        AudioEventDispatcher dispatcher = (AudioEventDispatcher) target;
        DecoderCounters stats = (DecoderCounters) argument;
        // Takes the lock so earlier writes to the stats are visible.
        synchronized (stats) {}
        dispatcher.listener.onAudioDisabled(stats);
        return;
      }
      case 1: {
        CachedEntry entry = (CachedEntry) target;
        ExecutorService executor = (TaskExecutor) argument;
        Platform platform = Platform.INSTANCE;
        // An entry not yet in the cache is stored here. One that is already present is instead
        // passed to an EntryTask on the supplied executor.
        if (!platform.cache.contains(entry.context, entry.key, entry.payload)) {
          platform.cache.store(entry.context, entry.key, entry.payload);
        } else {
          executor.execute(new EntryTask(entry, 0));
        }
        return;
      }
      case 2:
      case 3:
        // These modes do nothing.
        break;
      case 4: {
        CallbackHost host = (CallbackHost) target;
        Runnable runnable = (Runnable) argument;
        TaskExecutor background = AdExecutors.BACKGROUND;
        HostTask task = new HostTask(host, runnable, 3);
        ((WrappedExecutor) background).delegate.execute(task);
        break;
      }
      case 5:
        ((AdWebView) target).sendJsEvent("AFMA_updateActiveView", (JSONObject) argument);
        return;
      // Any mode above 5 wraps the runnable and posts it to the remote service. If the service
      // refuses it or the call throws RemoteException, the runnable's action goes to runLocally,
      // so the argument must be a PendingAction.
      default: {
        ServiceRunner runner = (ServiceRunner) target;
        Runnable runnable = (Runnable) argument;

        try {
          if (!runner.service.post(new ObjectBox<>(runnable))) {
            ServiceRunner.runLocally(((PendingAction) runnable).action);
          }
        } catch (RemoteException remoteException) {
          ServiceRunner.runLocally(((PendingAction) runnable).action);
        }
        return;
      }
    }
  }

  /**
   * The first argument becomes argument and the second becomes target. The Void parameter only
   * separates this overload from the three-argument one.
   */
  public ServiceTask(Object arg, Object targ, int mode_, Void unused) {
    mode = mode_;
    argument = arg;
    target = targ;
  }
}
