// Stand-in for ExoPlayer's SimpleDecoder output side (not public in this form): a decoder whose
// released output buffers go back to its free pool, waking its decode loop.
package queue;

import tasks.Dispatcher;

public class ResultQueue extends Dispatcher {
    public ResultQueue(int capacity) {
        super(capacity);
    }

    @Override
    public void notifyIfReady() {
        // SimpleDecoder wakes only when decoding can proceed; this stub always wakes every waiter.
        lock.notifyAll();
    }
}
