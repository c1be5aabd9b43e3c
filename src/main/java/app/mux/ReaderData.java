/*
 * Holds a DataSource.Chunk and an int id in final fields and compares and hashes by both. The
 * chunk itself stays mutable, since TrackTimestamps rewrites its timeUs.
 */
package app.mux;

import app.source.DataSource;

import kotlin.jvm.internal.Intrinsics;

public final class ReaderData {

    public final DataSource.Chunk chunk;

    public final int id;

    public ReaderData(DataSource.Chunk chunk, int id) {
        super();
        // A null chunk fails here, so chunk.hashCode() in hashCode never meets null.
        Intrinsics.checkNotNullParameter(chunk, "chunk");
        this.chunk = chunk;
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ReaderData)) return false;
        ReaderData other = (ReaderData) obj;
        if (!Intrinsics.areEqual(this.chunk, other.chunk)) return false;
        if (this.id != other.id) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int chunkHash = chunk.hashCode();
        // Example: a chunk hash of 1 and an id of 2 give 1 * 31 + 2 = 33.
        return (chunkHash * 31) + Integer.hashCode(id);
    }

    @Override
    public String toString() {
        return android.support.v4.media.b_2.c("ReaderData(chunk=").append(chunk).append(", id=").append(id).append(')').toString();
    }
}
