// Stand-in for ExoPlayer's ExoPlayerImpl.PlaybackInfoUpdate (not public in the served ExoPlayer builds), in the form the code uses.
package app.common;

import com.google.android.exoplayer2.ExoPlaybackException;

public final class PlayerImpl {
    public static final class PlaybackUpdate {
        public PlaybackInfo playbackInfo;
        public ExoPlaybackException playbackError;
        public boolean playWhenReady;
        public int timelineChangeReason;
    }
}
