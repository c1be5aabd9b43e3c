/*
 * Bundles a ByteBuffer, a time in microseconds, flags and a release callback for TrackWriter,
 * which writes the buffer and then invokes release.
 */
package app.mux;

import java.nio.ByteBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class WriterData {

    public final ByteBuffer buffer;

    public final long timeUs;

    public final int flags;

    public final Function0<Unit> release;

    public WriterData(ByteBuffer buffer, long timeUs, int flags, Function0<Unit> release) {
        super();
        this.buffer = buffer;
        this.timeUs = timeUs;
        this.flags = flags;
        this.release = release;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WriterData)) return false;
        WriterData other = (WriterData) obj;
        // ByteBuffer equality compares the remaining bytes, so whether two instances are equal
        // depends on where each buffer's position currently sits; its hash shifts the same way.
        if (!Intrinsics.areEqual(this.buffer, other.buffer)) return false;
        if (this.timeUs != other.timeUs) return false;
        if (this.flags != other.flags) return false;
        if (!Intrinsics.areEqual(this.release, other.release)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int bufferHash = buffer.hashCode();
        int timeHash = (bufferHash * 31) + Long.hashCode(timeUs);
        // Example: a buffer hash of 1, timeUs 2, flags 0 and a release hash of 5 give 1 * 31 + 2 =
        // 33, then (33 * 31 + 0) * 31 + 5 = 31718.
        return (((timeHash * 31) + Integer.hashCode(flags)) * 31) + release.hashCode();
    }

    @Override
    public String toString() {
        return android.support.v4.media.b_2.c("WriterData(buffer=").append(buffer).append(", timeUs=").append(timeUs).append(", flags=").append(flags).append(", release=").append(release).append(')').toString();
    }
}
