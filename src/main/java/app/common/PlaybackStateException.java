/*
 * Illegal-state exception created from a timeline, an index and a position.
 */
package app.common;

import com.google.android.exoplayer2.Timeline;

public final class PlaybackStateException extends IllegalStateException {
    public PlaybackStateException(Timeline timeline, int index, long position) {
    }
}
