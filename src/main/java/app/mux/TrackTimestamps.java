/*
 * A pipeline step that maps each chunk's time through the TimeInterpolator for its track. It edits
 * the chunk in place and passes the same state object on.
 */
package app.mux;

import app.media.Track;
import app.pipeline.DataStep;
import app.pipeline.State;
import app.source.DataSource;
import app.time.TimeInterpolator;

import kotlin.jvm.internal.Intrinsics;

public final class TrackTimestamps extends DataStep<ReaderData, ChunkReader> {

    public final Track track;

    public final TimeInterpolator interpolator;

    @Override
    public State<ReaderData> step(State.Ok<ReaderData> state, boolean eof) {
        Intrinsics.checkNotNullParameter(state, "state");

        // End-of-stream states pass through with their timestamp left unconverted.
        if (state instanceof State.Eos) {
            return state;
        }

        DataSource.Chunk chunk = state.value.chunk;
        long timeUs = interpolator.interpolate(track, chunk.timeUs);
        // Overwrites the shared chunk, so later steps see only the converted time and the original
        // value is lost.
        chunk.timeUs = timeUs;
        return state;
    }

    public TrackTimestamps(Track track, TimeInterpolator interpolator) {
        super();
        Intrinsics.checkNotNullParameter(track, "track");
        Intrinsics.checkNotNullParameter(interpolator, "interpolator");
        this.track = track;
        this.interpolator = interpolator;
    }
}
