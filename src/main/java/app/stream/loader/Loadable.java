package app.stream.loader;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.source.chunk.Chunk;
import androidx.media2.exoplayer.external.upstream.DataSource;
import androidx.media2.exoplayer.external.upstream.DataSpec;

/**
 * ExoPlayer's Chunk as this package's loadables use it: they cancel through {@link #cancel()},
 * which is the loader's {@code cancelLoad()}.
 */
public abstract class Loadable extends Chunk {

    public Loadable(DataSource dataSource, DataSpec dataSpec, int type, Format trackFormat,
            int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs) {
        super(dataSource, dataSpec, type, trackFormat, trackSelectionReason, trackSelectionData,
                startTimeUs, endTimeUs);
    }

    /**
     * May be called from another thread while the load is running. It must make that load stop.
     */
    public abstract void cancel();

    @Override
    public final void cancelLoad() {
        cancel();
    }
}
