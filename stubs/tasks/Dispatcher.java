// Stand-in for ExoPlayer's SimpleDecoder (its output-buffer pool is private there): the pool of
// free output buffers, guarded by its lock, and the check that wakes the decode loop.
package tasks;

import queue.QueueItem;

public abstract class Dispatcher {
    public final Object lock = new Object();
    public final QueueItem[] availableItems;
    public int availableCount;

    protected Dispatcher(int capacity) {
        availableItems = new QueueItem[capacity];
    }

    /** Wakes the decode loop when it can go on (called with the lock held). */
    public abstract void notifyIfReady();
}
