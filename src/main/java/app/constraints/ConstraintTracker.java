package app.constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds the last state and its listeners; this class changes both only while holding lock.
 */
public abstract class ConstraintTracker<T> {
    public static final String TAG = Logger.tagWithPrefix("ConstraintTracker");
    public final Context appContext;
    public T state;
    public final Object lock = new Object();
    public final Set<ConstraintListener<T>> listeners = new LinkedHashSet<ConstraintListener<T>>();
    public final TaskExecutor taskExecutor;

    public ConstraintTracker(final Context appContext, final TaskExecutor taskExecutor) {
        this.appContext = appContext.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract T getInitialState();

    public void removeListener(final ConstraintListener<T> listener) {
        synchronized (this.lock) {
            // Tracking stops only when the last listener is removed; removing an unknown listener
            // changes nothing.
            if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
                this.stopTracking();
            }
        }
    }

    public abstract void startTracking();

    public abstract void stopTracking();

    public void setState(final T state) {
        synchronized (this.lock) {
            final T state2 = this.state;
            // A state that is the same or equal notifies nobody, while a change to or from null
            // always notifies.
            if (state2 != state) {
                if (state2 != null) {
                    final boolean equal = state2.equals(state);
                    if (equal) {
                        return;
                    }
                }
                this.state = state;
                // Listeners are copied under the lock, so ones added after this call are not
                // notified of this change.
                final ArrayList list = new ArrayList(this.listeners);
                this.taskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        final Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            ((ConstraintListener) iterator.next()).onConstraintChanged(ConstraintTracker.this.state);
                        }
                    }
                });
            }
        }
    }
}
