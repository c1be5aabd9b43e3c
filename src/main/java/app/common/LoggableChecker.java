/*
 * Serves two roles through one untyped target. As a listener invocation, it reports a playback
 * update's track groups and selections. As a check, it tells whether analytics debug logging is
 * on. Each method casts the target to the type it needs, so the object passed in must match the
 * method that will be called.
 */
package app.common;

import android.util.Log;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import deferreddeeplink.AnalyticsService;

public final class LoggableChecker implements ListenerNotifier.Invocation {
    public final Object logTarget;

    public LoggableChecker(Object logTarget) {
        this.logTarget = logTarget;
    }

    @Override
    public void applyTo(Player.EventListener listener) {
        PlaybackInfo disposable = ((PlayerImpl.PlaybackUpdate) this.logTarget).playbackInfo;
        listener.onTracksChanged(disposable.trackGroups, new TrackSelectionArray(disposable.trackSelectorResult.selections));
    }

    public boolean isLoggable() {
        // True only when the service is enabled and Android allows DEBUG-level (3) output for its
        // configured log tag.
        return ((AnalyticsService) this.logTarget).isEnabled() && Log.isLoggable(((AnalyticsService) this.logTarget).getConfig().getLogTag(), 3);
    }
}
