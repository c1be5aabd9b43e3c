/*
 * Every read and close runs between timeout.enter() and an exit. A read that completes still fails
 * if the timeout fired in the meantime, because checkExit(true) in the finally block throws after
 * the result is computed and discards it.
 */
package app.io;

import java.io.IOException;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

/** Source that applies {@code timeout} to each read and close of {@code delegate}. */

public class TimeoutSource implements Source {

    public final Source delegate;
    public final AsyncTimeout timeout;

    public TimeoutSource(AsyncTimeout timeout, Source delegate) {
        this.timeout = timeout;
        this.delegate = delegate;
    }

    @Override public long read(Buffer sink, long byteCount) {
        long result;
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            result = delegate.read(sink, byteCount);
            throwOnTimeout = true;
            return result;
        } catch (Throwable e) {
            if (e instanceof IOException) {
                // A failing read that also timed out is reported as a timeout, with the original
                // IOException as its cause. Calling exit() here leaves checkExit in the finally
                // block with nothing to do.
                throw sneakyThrow(timeout.exit() ? timeout.newTimeoutException((IOException) e) : e);
            }
            throw sneakyThrow(e);
        } finally {
            timeout.checkExit(throwOnTimeout);
        }
    }

    @Override public void close() {
        boolean throwOnTimeout = false;
        timeout.enter();
        try {
            delegate.close();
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

    @Override public Timeout timeout() {
        return timeout;
    }

    @Override public String toString() {
        return "AsyncTimeout.source(" + delegate + ")";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
