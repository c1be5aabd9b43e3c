// Stand-in for ExoPlayer's AudioRendererEventListener.EventDispatcher, whose listener field is private in the served build.
package audioevents;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

public class AudioEventDispatcher {
    public final AudioRendererEventListener listener;

    public AudioEventDispatcher(AudioRendererEventListener listener) {
        this.listener = listener;
    }
}
