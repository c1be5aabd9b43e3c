/*
 * Writes each WriterData sample for one track into a DataSink, and as a FormatHandler passes the
 * track's MediaFormat to the same sink. step fills one reused BufferInfo from the buffer's
 * position and remaining bytes, writes the sample, then runs the data's release callback. It then
 * emits a Unit state that is Eos when the input was Eos.
 */
package app.mux;

import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaFormat;

import app.common.ServiceCallbackBridge;
import app.media.Track;
import app.pipeline.Channel;
import app.pipeline.State;
import app.pipeline.Step;
import app.sink.DataSink;

import java.nio.ByteBuffer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TrackWriter implements Step, FormatHandler {

    public final DataSink sink;

    public final Track track;

    public final TrackWriter self;

    public final ServiceCallbackBridge logger;

    /**
     * A single instance is reused for every sample, and each step call overwrites it before
     * writeSample.
     */
    public final BufferInfo bufferInfo;

    @Override
    public Channel channel() {
        return self;
    }

    @Override
    public void release() {
    }

    @Override
    public State step(State.Ok state, boolean eof) {
        Intrinsics.checkNotNullParameter(state, "state");

        WriterData data = (WriterData) state.value;
        ByteBuffer buffer = data.buffer;
        long time = data.timeUs;
        int flags = data.flags;
        boolean eos = state instanceof State.Eos;

        bufferInfo.set(buffer.position(), buffer.remaining(), time, eos ? flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM : flags);

        sink.writeSample(this.track, buffer, bufferInfo);

        // Runs only after writeSample returns, so the release callback never fires before the sink
        // has taken the sample; if writeSample throws, release is skipped.
        data.release.invoke();
        return eos ? new State.Eos<>(Unit.INSTANCE) : new State.Ok<>(Unit.INSTANCE);
    }

    @Override
    public void connect(Channel handler) {
        Step.Defaults.connect(this, handler);
    }

    // FormatHandler
    @Override
    public void onFormat(MediaFormat format) {
        Intrinsics.checkNotNullParameter(format, "format");
        logger.logInfo("handleFormat(" + format + ")");
        sink.setFormat(track, format);
    }

    public TrackWriter(DataSink sink, Track track) {
        super();
        Intrinsics.checkNotNullParameter(sink, "sink");
        Intrinsics.checkNotNullParameter(track, "track");
        this.sink = sink;
        this.track = track;
        final TrackWriter trackWriter = this;
        this.self = trackWriter;
        ServiceCallbackBridge logger = new ServiceCallbackBridge("Writer");
        this.logger = logger;
        this.bufferInfo = new BufferInfo();
    }
}
