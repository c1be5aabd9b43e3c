// Stand-in for ExoPlayer's AsynchronousMediaCodecCallback state (package-private in the served build), under the name the code uses.
package ads;

public class CodecCallback {
    public final Object lock = new Object();
    public boolean shutDown;
    public long pendingFlushCount;
    public IllegalStateException internalException;

    public void setInternalException(IllegalStateException e) {
        synchronized (lock) {
            internalException = e;
        }
    }

    public void flushInternal() {
    }
}
