/*
 * Holds one object whose type depends on the use. It can be a playback update for loading-state
 * delivery, a set of observers for removal, or ad settings pushed to a receiver on result.
 */
package app.common;

import com.google.android.exoplayer2.Player;

import java.util.LinkedHashSet;
import java.util.Set;

import ads.AdSettings;
import ads.ResultCallback;
import ads.SettingsReceiver;

import events.Observer;

public final class ObserverSet implements ListenerNotifier.Invocation, ResultCallback {
    public Object data;

    @Override
    public void applyTo(Player.EventListener listener) {
        listener.onLoadingChanged(((PlayerImpl.PlaybackUpdate) data).playbackInfo.isLoading);
    }

    public ObserverSet(int mode) {
        // only mode 3 backs this instance with a set
        if (mode != 3) {
            // Other modes leave data null until it is assigned directly, so removeItem and
            // onResult need data set first.
            return;
        }
        data = new LinkedHashSet<>();
    }

    public ObserverSet(Object data) {
        this.data = data;
    }

    /**
     * Synchronized on this instance so concurrent removals don't interleave, since the
     * LinkedHashSet has no locking of its own.
     */
    public final synchronized void removeItem(Observer observer) {
        ((Set) this.data).remove(observer);
    }

    @Override
    public void onResult(Object connection) {
        AdSettings settings = (AdSettings) this.data;
        ((SettingsReceiver) connection).applySettings(settings);
    }
}
