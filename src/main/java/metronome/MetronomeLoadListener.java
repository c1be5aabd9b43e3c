package metronome;

import android.media.SoundPool;

import logging.AppLogger;

/**
 * Starts the metronome once its click sound has loaded (status 0); a failed load is logged.
 */
public final class MetronomeLoadListener implements SoundPool.OnLoadCompleteListener {
    public final Metronome metronome;

    public MetronomeLoadListener(Metronome metronome) {
        this.metronome = metronome;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Any load with status 0 starts the metronome; sampleId is not compared.
        if (status == 0) {
            metronome.start();
        } else {
            AppLogger.Companion.error("Metronome sound failed to load: " + status);
        }
    }
}
