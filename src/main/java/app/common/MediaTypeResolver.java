/*
 * Wraps one untyped object that each method casts to its own role: a playback update for error
 * delivery, JSON for the media kind, an offset source for position conversion, or an engine
 * reference to reject.
 */
package app.common;

import com.google.android.exoplayer2.Player;

import ads.EngineReference;
import ads.OffsetProvider;
import ads.OffsetSource;
import ads.ReferenceCallback;

import logging.AdLogger;

import org.json.JSONObject;

public final class MediaTypeResolver implements ListenerNotifier.Invocation,ReferenceCallback,OffsetProvider {
    public final Object data;

    public MediaTypeResolver(Object data) {
        this.data = data;
    }

    @Override
    public final void applyTo(Player.EventListener listener) {
        listener.onPlayerError(((PlayerImpl.PlaybackUpdate)this.data).playbackError);
    }

    public int getMediaKind() {
        int optInt = ((JSONObject) this.data).optInt("media_type", -1);
        // Maps media_type 0 to 2, 1 to 1, and anything else to 3. A missing key defaults to -1 and
        // so yields 3.
        if (optInt != 0) {
            return optInt != 1 ? 3 : 1;
        }
        return 2;
    }

    @Override
    public final long getOffset(long position) {
        return ((OffsetSource) this.data).convert(position);
    }

    @Override
    public final void releaseReference() {
        AdLogger.debug("Rejecting reference for JS Engine.");
        ((EngineReference) this.data).reject();
    }

}
