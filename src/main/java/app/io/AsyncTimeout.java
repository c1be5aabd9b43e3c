package app.io;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okio.Timeout;

import javax.annotation.Nullable;

/**
 * This timeout uses a background thread to take action exactly when the timeout occurs.
 *
 * <p>Subclasses override {@link #timedOut} to take action, typically by closing a stream, socket
 * or channel that a blocking operation is waiting on.
 *
 * <p>Work is wrapped between {@link #enter} and {@link #exit}. The watchdog thread is started when
 * a timeout is first entered, and it stops itself if it has nothing to watch for
 * {@link #IDLE_TIMEOUT_MILLIS} milliseconds.
 */
public class AsyncTimeout extends Timeout {

    /**
     * The watchdog thread processes a linked list of pending timeouts, sorted in the order to be
     * triggered. This class synchronizes on AsyncTimeout.class. This lock guards the queue.
     *
     * <p>Head's 'next' points to the first element of the linked list. The first element is the
     * next node to time out, or null if the queue is empty. The head is null until the watchdog
     * thread is started.
     */
    public static @Nullable AsyncTimeout head;

    /** True if this node is currently in the queue. */
    public boolean inQueue;

    /** The next node in the linked list. */
    public @Nullable
    AsyncTimeout next;

    /** If scheduled, this is the time that the watchdog should time this out. */
    public long timeoutAt;

    public final void enter() {
        // Entering twice without an exit would link the node into the queue twice.
        if (inQueue) throw new IllegalStateException("Unbalanced enter/exit");
        long timeoutNanos = this.timeoutNanos();
        boolean hasDeadline = this.hasDeadline();

        // Such a node stays out of the queue, and its exit() then reports no timeout.
        if (timeoutNanos == 0 && !hasDeadline) {
            return; // No timeout and no deadline? Don't bother with the queue.
        }
        inQueue = true;
        scheduleTimeout(this, timeoutNanos, hasDeadline);
    }

    private static synchronized void scheduleTimeout(
            AsyncTimeout node, long timeoutNanos, boolean hasDeadline) {
        // Start the watchdog thread and create the head node when the first timeout is scheduled.
        if (head == null) {
            head = new AsyncTimeout();
            // A fresh watchdog is started whenever head was cleared by an idle watchdog exiting.
            new WatchdogThread().start();
        }

        // Compute when the timeout will expire.
        long now = System.nanoTime();
        // E.g. timeout 5 s with the deadline 3 s away gives timeoutAt = now + 3 s. Using the
        // smaller relative delay survives nanoTime wrap-around.
        if (timeoutNanos != 0 && hasDeadline) {
            // Compute the earliest event; either timeout or deadline. Because nanoTime can wrap around,
            // Math.min() is undefined for absolute values, but meaningful for relative ones.
            node.timeoutAt = now + Math.min(timeoutNanos, node.deadlineNanoTime() - now);
        } else if (timeoutNanos != 0) {
            node.timeoutAt = now + timeoutNanos;
        } else if (hasDeadline) {
            node.timeoutAt = node.deadlineNanoTime();
        } else {
            throw new AssertionError();
        }

        // Insert the node in sorted order.
        long remainingNanos = node.timeoutAt - now;
        for (AsyncTimeout prev = head; true; prev = prev.next) {
            // Ordering compares times relative to now, so nanoTime wrap-around keeps the order.
            // Ties go after existing nodes, keeping insertion order.
            if (prev.next == null || remainingNanos < prev.next.timeoutAt - now) {
                node.next = prev.next;
                prev.next = node;
                if (prev == head) {
                    // Only a new front node changes how long the watchdog must wait. Later inserts
                    // need no wake-up.
                    AsyncTimeout.class.notify(); // Wake up the watchdog when inserting at the front.
                }
                break;
            }
        }
    }

    /** Returns true if the timeout occurred. */
    public final boolean exit() {
        // Also false for nodes never queued because they had no timeout or deadline.
        if (!inQueue) return false;
        inQueue = false;
        return cancelScheduledTimeout(this);
    }

    /** Returns true if the timeout occurred. */
    private static synchronized boolean cancelScheduledTimeout(AsyncTimeout node) {
        // Remove the node from the linked list.
        for (AsyncTimeout prev = head; prev != null; prev = prev.next) {
            // Removal here means the watchdog had not yet taken the node, so no timeout occurred.
            if (prev.next == node) {
                prev.next = node.next;
                node.next = null;
                return false;
            }
        }

        // The node wasn't found in the linked list: it must have timed out!
        return true;
    }

    /**
     * Calls {@link #exit()} and throws a timeout exception if the timeout occurred and
     * {@code throwOnTimeout} is set.
     */
    public final void checkExit(boolean throwOnTimeout) {
        // When throwOnTimeout is false the node is still dequeued, but a timeout is silently
        // dropped.
        if (exit() && throwOnTimeout) {
            throw sneakyThrow(newTimeoutException(null));
        }
    }

    /**
     * Invoked by the watchdog thread when the time between calls to {@link #enter()} and {@link
     * #exit()} has exceeded the timeout.
     */
    public void timedOut() {
    }

    /**
     * Returns either a new IOException or one that includes {@code cause} that represents a timeout.
     */
    public IOException newTimeoutException(@Nullable IOException cause) {
        // A null cause yields a bare "timeout" exception. Otherwise the IOException is chained as
        // its cause.
        InterruptedIOException ioe = new InterruptedIOException("timeout");
        if (cause != null) {
            ioe.initCause(cause);
        }
        return ioe;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class WatchdogThread extends Thread {
        public WatchdogThread() {
            super("Okio Watchdog");
            // Daemon, so a waiting watchdog never keeps the JVM from exiting.
            setDaemon(true);
        }

        @Override
        public void run() {
            while (true) {
                try {
                    AsyncTimeout timedOut;
                    // The lock covers only taking a node from the queue. timedOut() runs outside
                    // it, so a slow callback does not block enter or exit.
                    synchronized (AsyncTimeout.class) {
                        timedOut = awaitNextTimedOut();

                        // Didn't find a node to interrupt. Try again.
                        if (timedOut == null) continue;

                        // The queue is completely empty. Let this thread exit and let another watchdog
                        // thread be created on the next call to scheduleTimeout().
                        if (timedOut == head) {
                            // Clearing head under the lock makes the next scheduleTimeout start a
                            // new watchdog.
                            head = null;
                            return;
                        }
                    }

                    // Close the timed out node, if one was found.
                    timedOut.timedOut();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    /**
     * 60 s, i.e. 60,000 ms or 60,000,000,000 ns.
     */
    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(
            IDLE_TIMEOUT_MILLIS);

    /**
     * Removes and returns the node at the head of the list, waiting for it to time out if necessary.
     * This returns {@link #head} if there was no node at the head of the list when starting, and
     * there continues to be no node after waiting {@code IDLE_TIMEOUT_NANOS}. It returns null if a
     * new node was inserted while waiting. Otherwise this returns the node being waited on that has
     * been removed.
     */
    public static @Nullable AsyncTimeout awaitNextTimedOut() throws InterruptedException {
        // Get the next eligible node.
        AsyncTimeout node = head.next;

        // The queue is empty. Wait for something to be enqueued.
        if (node == null) {
            // The caller must hold the AsyncTimeout.class monitor, as wait() requires it.
            long startNanos = System.nanoTime();
            AsyncTimeout.class.wait(IDLE_TIMEOUT_MILLIS);
            // Elapsed time is rechecked because wait() can return early, on notify or spuriously,
            // with nothing queued.
            return head.next == null && (System.nanoTime() - startNanos) >= IDLE_TIMEOUT_NANOS
                    ? head  // The idle timeout elapsed.
                    : null; // The situation has changed.
        }

        // Relative difference, so nanoTime wrap-around does not matter.
        long waitNanos = node.timeoutAt - System.nanoTime();

        // The head of the queue hasn't timed out yet. Await that.
        if (waitNanos > 0) {
            // wait takes millis plus nanos, e.g. 2,500,000 ns becomes wait(2, 500000).
            long ms = waitNanos / 1000000L;
            waitNanos -= (ms * 1000000L);
            AsyncTimeout.class.wait(ms, (int) waitNanos);
            // null makes the caller loop and re-examine the queue, whose front may have changed
            // while waiting.
            return null;
        }

        // The head of the queue has timed out. Remove it.
        head.next = node.next;
        node.next = null;
        return node;
    }
}
