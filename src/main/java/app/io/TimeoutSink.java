/*
 * Runs each delegate call between timeout.enter() and an exit, and turns a fired timeout into the
 * exception from newTimeoutException. Writes are cut into batches of whole segments, and a batch
 * closes once it reaches 65536 bytes or the bytes still to write. Each batch has its own enter and
 * exit, so the timeout limits every batch rather than the whole write.
 */
package app.io;

import java.io.IOException;

import okio.Buffer;
import okio.Segment;
import okio.Sink;
import okio.Timeout;

/** Sink that applies {@code timeout} to each write, flush and close of {@code delegate}. */

public class TimeoutSink implements Sink {

    public final Sink delegate;
    public final AsyncTimeout timeout;

    public TimeoutSink(AsyncTimeout timeout, Sink delegate) {
        this.timeout = timeout;
        this.delegate = delegate;
    }

    @Override public void close() {
        // Set only after the delegate returns, so the finally block throws for a fired timeout
        // only when the call itself succeeded; a failed call keeps its own exception.
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            delegate.close();
            throwOnTimeout = true;
        } catch (Throwable e) {
            if (e instanceof IOException) {
                // The IOException path calls exit() here. If the timeout fired, the IOException
                // becomes the cause of the timeout exception; otherwise it is rethrown unchanged.
                // The later checkExit then finds the node already out of the queue and does not
                // throw.
                throw sneakyThrow(timeout.exit() ? timeout.newTimeoutException((IOException) e) : e);
            }
            throw sneakyThrow(e);
        } finally {
            timeout.checkExit(throwOnTimeout);
        }
    }

    @Override public void flush() {
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            delegate.flush();
            throwOnTimeout = true;
        } catch (Throwable e) {
            if (e instanceof IOException) {
                throw sneakyThrow(timeout.exit() ? timeout.newTimeoutException((IOException) e) : e);
            }
            throw sneakyThrow(e);
        } finally {
            timeout.checkExit(throwOnTimeout);
        }
    }

    @Override public void write(Buffer source, long byteCount) {
        Util.checkOffsetAndCount(source.size(), 0, byteCount);

        long toWrite = byteCount;

        while (toWrite > 0L) {
            // Count how many bytes to write. This loop guarantees we split at a segment boundary.
            long batchSize = 0L;
            // Example: with three 8192-byte segments and toWrite 10000, the total reaches 8192 and
            // then 16384, which is at least 10000, so the batch is capped at 10000. With toWrite
            // 100000, the loop stops after eight segments at 65536.
            for (Segment s = source.head; batchSize < 65536L; s = s.next) {
                batchSize += s.limit - s.pos; // Number of bytes in the current segment.
                if (batchSize >= toWrite) {
                    batchSize = toWrite;
                    break;
                }
            }

            // Emit one write. Only this section is subject to the timeout.
            boolean throwOnTimeout = false;
            timeout.enter();
            try {
                delegate.write(source, batchSize);
                throwOnTimeout = true;
            } catch (Throwable e) {
                if (e instanceof IOException) {
                    throw sneakyThrow(timeout.exit() ? timeout.newTimeoutException((IOException) e) : e);
                }
                throw sneakyThrow(e);
            } finally {
                timeout.checkExit(throwOnTimeout);
            }

            // The next batch starts a fresh enter, so time spent on earlier batches does not count
            // against it.
            toWrite -= batchSize;
        }
    }

    @Override public Timeout timeout() {
        return timeout;
    }

    @Override public String toString() {
        return "AsyncTimeout.sink(" + delegate + ")";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
