package app.player;

import androidx.media2.player.MediaPlayer;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

import com.google.android.exoplayer2.video.VideoSize;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 attaches the media player to the playable. Kind 1 passes the decoder name on as released. Any other kind
 * passes the video size on.
 */
public final class PlayerRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PlayerRunnable(Object object, Object object2, int n) {
        this.kind = n;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
        int n = this.kind;
        if (n == 0) {
            MediaPlayable mediaPlayable = (MediaPlayable)this.target;
            MediaPlayer mediaPlayer = (MediaPlayer)this.argument;
            Intrinsics.checkNotNullParameter(mediaPlayable, "$it");
            Intrinsics.checkNotNullParameter(mediaPlayer, "$sessionPlayer");
            // Binds this specific MediaPlayer to the playable it was created for.
            mediaPlayable.setPlayer(mediaPlayer);
            return;
        }
        if (n != 1) {
            VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher)this.target;
            VideoSize event = (VideoSize)this.argument;
            // The dispatcher's listener is private: its public videoSizeChanged hands the event on to it.
            dispatcher.videoSizeChanged(event);
            return;
        }
        AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher)this.target;
        String string = (String)this.argument;
        // The dispatcher's listener is private: its public decoderReleased hands the name on to it.
        dispatcher.decoderReleased(string);
    }
}
