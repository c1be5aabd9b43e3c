// Stand-in for ExoPlayer's PlaybackInfo (not public in the served ExoPlayer builds), in the form the code uses.
package app.common;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;

public final class PlaybackInfo {
    public Timeline timeline;
    public int playbackState;
    public boolean isLoading;
    public TrackGroupArray trackGroups;
    public TrackSelectorResult trackSelectorResult;
}
