// Stand-in for ExoPlayer's player state listener (not public in the served ExoPlayer builds), in the form the code uses.
package app.common;

import com.google.android.exoplayer2.PlaybackParameters;

public interface StateSource {
    interface Listener {
        void onStateChanged(int state);

        void onParametersChanged(PlaybackParameters parameters);
    }
}
