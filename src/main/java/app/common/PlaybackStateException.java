package app.common;

public final class PlaybackStateException extends IllegalStateException {
    /**
     * The arguments are not stored, and no message is set.
     */
    public PlaybackStateException(Timeline timeline, int index, long position) {
    }
}
