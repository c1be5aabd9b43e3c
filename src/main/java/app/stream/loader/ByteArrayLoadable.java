/*
 * Loadable that reads a whole data source into a growing byte array and hands the bytes to consume
 * once reading ends. cancel may be called from another thread: load checks the volatile flag
 * between reads and then skips consume. The source is closed on every path.
 */
package app.stream.loader;

import androidx.media2.exoplayer.external.Format;

import androidx.media2.exoplayer.external.upstream.DataSource;
import androidx.media2.exoplayer.external.upstream.DataSpec;

import androidx.media2.exoplayer.external.upstream.StatsDataSource;

import java.io.IOException;
import java.util.Arrays;

public abstract class ByteArrayLoadable
extends Loadable {
    public volatile boolean canceled;
    public byte[] data;

    @Override
    public final void cancel() {
        this.canceled = true;
    }

    @Override
    public final void load() throws IOException {
        try {
            this.dataSource.open(this.dataSpec);
            int bytesRead = 0;
            int offset = 0;
            while (bytesRead != -1 && !this.canceled) {
                this.maybeExpandData(offset);
                StatsDataSource source = this.dataSource;
                byte[] buffer = this.data;
                // Each read asks for at most 16384 bytes at the current offset; maybeExpandData
                // has already made sure that much room is free.
                bytesRead = source.read(buffer, offset, 16384);
                if (bytesRead == -1) continue;
                offset += bytesRead;
            }
            // A canceled load ends without error and without calling consume.
            if (!this.canceled) {
                byte[] buffer = this.data;
                this.consume(buffer, offset);
            }
        }
        finally {
            // Errors from close are ignored, so they cannot replace an exception thrown by open or
            // read.
            StatsDataSource source = this.dataSource;
            if (source != null) {
                try {
                    source.close();
                }
                catch (IOException iOException) {
                }
            }
        }
    }

    /**
     * Receives the loaded data once the load completes without being canceled: the first
     * {@code limit} bytes of {@code data} are the bytes read.
     */
    protected abstract void consume(byte[] data, int limit) throws IOException;

    private void maybeExpandData(int offset) {
        byte[] buffer = this.data;
        if (buffer == null) {
            this.data = new byte[16384];
        } else if (buffer.length < offset + 16384) {
            this.data = Arrays.copyOf(buffer, buffer.length + 16384);
        }
    }

    public ByteArrayLoadable(DataSource dataSource, DataSpec dataSpec, int type, Format format, int selectionReason, Object selectionData, byte[] data) {
        super(dataSource, dataSpec, type, format, selectionReason, selectionData, -9223372036854775807L, -9223372036854775807L);
        this.data = data;
    }
}
