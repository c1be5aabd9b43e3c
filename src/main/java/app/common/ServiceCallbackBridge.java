/*
 * One untyped target is reinterpreted per method. It is PlaybackParameters for dispatchTo, a
 * SequenceableLoader array for the loader methods, a String tag for logging, a Handler for the
 * message helpers, a FileServiceCallback for the future callbacks and an AnalyticsHost for
 * logEvent. Each method casts target directly, so calling a method that does not match the
 * constructed target throws ClassCastException. The loader methods combine the children: positions
 * take the minimum, isLoading is true if any child is loading, and continueLoading repeats passes
 * until no child makes progress.
 */
package app.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import ads.AdError;
import ads.AdErrors;
import ads.FileServiceCallback;
import ads.ResultCallback;
import com.google.common.util.concurrent.FutureCallback;
import ads.TextChecks;

import adsupport.AdLog;
import adsupport.ServiceError;

import analytics.AnalyticsHost;
import deferreddeeplink.AnalyticsService;
import analytics.EventLogger;
import analytics.LogEventTask;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.source.SequenceableLoader;

public class ServiceCallbackBridge implements ListenerSupport.Invocation, SequenceableLoader, FutureCallback, EventLogger {

    /**
     * Its runtime type decides which methods of this bridge can be called without a cast failure.
     */
    public final Object target;

    public ServiceCallbackBridge(Object target) {
        this.target = target;
    }

    @Override
    public void dispatchTo(StateSource.Listener listener) {
        listener.onParametersChanged((PlaybackParameters) this.target);
    }

    /**
     * Takes the minimum over children, skipping Long.MIN_VALUE, which SequenceableLoader uses for
     * a loader with nothing left. For example, 5000, MIN_VALUE and 3000 give 3000.
     */
    @Override
    public long getBufferedPositionUs() {
        long minimum = Long.MAX_VALUE;
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            long end = loader.getBufferedPositionUs();
            if (end != Long.MIN_VALUE) {
                minimum = Math.min(minimum, end);
            }
        }
        // With no children, or all of them finished, the sentinel maps back to Long.MIN_VALUE. A
        // child genuinely reporting Long.MAX_VALUE is reported the same way.
        if (minimum == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minimum;
    }

    /**
     * Same rule as getBufferedPositionUs: positions of Long.MIN_VALUE are skipped, and Long.MIN_VALUE is
     * returned when none remain.
     */
    @Override
    public long getNextLoadPositionUs() {
        long minimum = Long.MAX_VALUE;
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            long position = loader.getNextLoadPositionUs();
            if (position != Long.MIN_VALUE) {
                minimum = Math.min(minimum, position);
            }
        }
        if (minimum == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minimum;
    }

    @Override
    public boolean isLoading() {
        // An empty array yields false.
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            if (loader.isLoading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any level of 0 or more passes, so the gate only drops negative levels.
     */
    public boolean isLoggable(int level) {
        return level >= 0;
    }

    /**
     * Levels map as 0 verbose, 1 info, 2 warning and 3 error, with target as the tag. Levels above
     * 3 pass isLoggable but print nothing.
     */
    public void log(int level, String message, Throwable throwable) {
        if (isLoggable(level)) {
            if (level == 0) {
                Log.v((String) this.target, message, throwable);
                return;
            }
            if (level == 1) {
                Log.i((String) this.target, message, throwable);
                return;
            }
            if (level == 2) {
                Log.w((String) this.target, message, throwable);
                return;
            }
            if (level == 3) {
                Log.e((String) this.target, message, throwable);
            }
        }
    }

    public void logInfo(String message) {
        log(1, message, null);
    }

    public void logVerbose(String message) {
        log(0, message, null);
    }

    public void logWarning(String message) {
        log(2, message, null);
    }

    /**
     * Thin pass-through to the wrapped Handler, as are removeMessages2 and sendEmptyMessage2.
     */
    public Message obtainMessage2(int what, Object obj) {
        return ((Handler) this.target).obtainMessage(what, obj);
    }

    /**
     * The error code always comes from the AdError built from the throwable. The message is the
     * throwable's own unless that is null or empty, in which case the AdError message is used.
     */
    @Override
    public void onFailure(Throwable throwable) {
        try {
            FileServiceCallback callback = (FileServiceCallback) this.target;
            AdError error = AdErrors.fromThrowable(throwable);
            String message = throwable.getMessage();
            int mode = TextChecks.MODE;
            if (message == null || message.isEmpty()) {
                message = error.message;
            }
            callback.reportError(new ServiceError(message, error.code));
        } catch (RemoteException e) {
            AdLog.error("Service can't call client", e);
        }
    }

    public void removeMessages2(int what) {
        ((Handler) this.target).removeMessages(what);
    }

    public boolean sendEmptyMessage2(int what) {
        return ((Handler) this.target).sendEmptyMessage(what);
    }

    @Override
    public void onSuccess(Object result) {
        // The future's result must be a ParcelFileDescriptor, otherwise the cast throws before the
        // try block.
        ParcelFileDescriptor descriptor = (ParcelFileDescriptor) result;
        try {
            ((FileServiceCallback) this.target).deliverFile(descriptor);
        } catch (RemoteException e) {
            AdLog.error("Service can't call client", e);
        }
    }

    /**
     * Each pass recomputes the earliest next-load position and stops once every child has
     * finished. It returns true if any pass advanced any child.
     */
    @Override
    public boolean continueLoading(long position) {
        boolean madeProgress = false;
        boolean progressThisPass;
        do {
            long earliestPosition = getNextLoadPositionUs();
            if (earliestPosition == Long.MIN_VALUE) {
                return madeProgress;
            }
            progressThisPass = false;
            for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
                long loaderPosition = loader.getNextLoadPositionUs();
                // A loader is advanced when it is the earliest one or lags behind the requested position.
                boolean isBehind = loaderPosition != Long.MIN_VALUE && loaderPosition <= position;
                // With children at 100 and 200 and a position of 150, only the child at 100 is
                // advanced, since it is both the earliest and behind.
                if (loaderPosition == earliestPosition || isBehind) {
                    progressThisPass |= loader.continueLoading(position);
                }
            }
            madeProgress |= progressThisPass;
        } while (progressThisPass);
        return madeProgress;
    }

    @Override
    public void reevaluateBuffer(long position) {
        // Every child is reevaluated at the same position, in array order.
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            loader.reevaluateBuffer(position);
        }
    }

    @Override
    public void logEvent(String appId, String name, Bundle bundle) {
        // An empty or null app id never schedules a task. A warning is recorded only when the host
        // has an analytics service, and otherwise the event is dropped silently.
        if (TextUtils.isEmpty(appId)) {
            AnalyticsService analyticsService = ((AnalyticsHost) this.target).analyticsService;
            if (analyticsService != null) {
                analyticsService.getLogger().warnings.record("AppId not known when logging event", "_err");
                return;
            }
            return;
        }
        ((AnalyticsHost) this.target).getScheduler().post(new LogEventTask(this, appId, bundle));
    }
}
