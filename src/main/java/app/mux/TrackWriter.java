package app.mux;

import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaFormat;

import com.otaliastudios.transcoder.internal.utils.Logger;
import com.otaliastudios.transcoder.common.TrackType;
import com.otaliastudios.transcoder.internal.pipeline.Channel;
import com.otaliastudios.transcoder.internal.pipeline.State;
import com.otaliastudios.transcoder.internal.pipeline.Step;
import com.otaliastudios.transcoder.sink.DataSink;

import java.nio.ByteBuffer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Final step of the chain: writes each sample to the sink under this track and forwards formats to
 * the sink.
 */
public final class TrackWriter implements Step, FormatHandler {

    public final DataSink sink;

    public final TrackType track;

    public final TrackWriter self;

    public final Logger logger;

    /**
     * One BufferInfo is reused for every sample, so it is only valid until the next step call.
     */
    public final BufferInfo bufferInfo;

    @Override
    public Channel getChannel() {
        return self;
    }

    @Override
    public void release() {
    }

    @Override
    public State step(State.Ok state, boolean eof) {
        Intrinsics.checkNotNullParameter(state, "state");

        WriterData data = (WriterData) state.getValue();
        ByteBuffer buffer = data.buffer;
        long time = data.timeUs;
        int flags = data.flags;
        boolean eos = state instanceof State.Eos;

        // The sample spans the buffer's readable bytes, from position() for remaining() bytes.
        bufferInfo.set(buffer.position(), buffer.remaining(), time, eos ? flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM : flags);

        sink.writeTrack(this.track, buffer, bufferInfo);

        // The buffer is handed back only after writeSample has returned, so it cannot be recycled
        // while the sink still reads it.
        data.release.invoke();
        // End of stream is propagated as an Eos state carrying no value; every other sample yields
        // a plain Ok.
        return eos ? new State.Eos<>(Unit.INSTANCE) : new State.Ok<>(Unit.INSTANCE);
    }

    @Override
    public void initialize(Channel handler) {
        Step.DefaultImpls.initialize(this, handler);
    }

    // FormatHandler
    @Override
    public void onFormat(MediaFormat format) {
        Intrinsics.checkNotNullParameter(format, "format");
        logger.i("handleFormat(" + format + ")");
        sink.setTrackFormat(track, format);
    }

    public TrackWriter(DataSink sink, TrackType track) {
        super();
        Intrinsics.checkNotNullParameter(sink, "sink");
        Intrinsics.checkNotNullParameter(track, "track");
        this.sink = sink;
        this.track = track;
        final TrackWriter trackWriter = this;
        this.self = trackWriter;
        Logger logger = new Logger("Writer");
        this.logger = logger;
        this.bufferInfo = new BufferInfo();
    }
}
