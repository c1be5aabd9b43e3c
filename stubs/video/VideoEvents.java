// Stand-in for ExoPlayer's VideoRendererEventListener.EventDispatcher, whose listener field is private in the served build.
package video;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoEvents {
    public static class Dispatcher {
        public final VideoRendererEventListener listener;

        /**
         * ExoPlayer's dispatcher also takes the Handler that events are posted on; this stub takes
         * none.
         */
        public Dispatcher(VideoRendererEventListener listener) {
            this.listener = listener;
        }
    }
}
