package metronome;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.Closeable;

/**
 * Plays the click sound from a SoundPool at a steady interval. The sound is loaded by the caller
 * into {@link #soundId}; {@link #start()} runs once the load completes.
 */
public abstract class Metronome implements Closeable {
    public final Context context;
    public final int soundResId;
    public final SoundPool soundPool;
    /**
     * Set by the caller from the load; it must hold the loaded sample before start plays it.
     */
    public int soundId;

    protected Metronome(Context context, int soundResId) {
        this.context = context;
        this.soundResId = soundResId;
        // At most one click plays at a time.
        this.soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
    }

    /** Starts clicking. */
    public abstract void start();

    /** Plays the click once. */
    public void click() {
        // Full volume on both channels, priority 1, no loop (0), normal rate (1f).
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    /** Stops clicking and frees the sound. */
    @Override
    public void close() {
        // After release the pool cannot play again, so a closed metronome stays closed.
        soundPool.release();
    }
}
