/*
 * Keeps one value of type T and pushes each real change of it to a set of a_2 listeners through a
 * task executor. setState and removeListener both work under the shared lock, so state and
 * listeners change together. A changed value is stored first, then a copy of the listener set goes
 * to the executor, which calls a on each listener. Subclasses supply getInitialState,
 * startTracking and stopTracking. This class calls stopTracking only when the last listener is
 * removed.
 */
package app.constraints;

import android.content.Context;

import a3.a_2;

import v2.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ConstraintTracker<T> {
    public static final String TAG = m_2.e("ConstraintTracker");
    public final Context appContext;
    public T state;
    /**
     * Guards both state and listeners; every read or write of them in this class takes it.
     */
    public final Object lock = new Object();
    public final Set<a_2<T>> listeners = new LinkedHashSet<a_2<T>>();
    public final h3.a_2 taskExecutor;

    public ConstraintTracker(final Context appContext, final h3.a_2 taskExecutor) {
        this.appContext = appContext.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract T getInitialState();

    public void removeListener(final a_2<T> listener) {
        synchronized (this.lock) {
            // stopTracking runs only if the listener was present and the set is now empty, so
            // removing an unknown listener changes nothing.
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
            // Skips the update when the new value is the same reference or equal to the old one,
            // so listeners never hear a repeated value; a first non-null value after null always
            // goes through.
            if (state2 != state) {
                if (state2 != null) {
                    final boolean equal = state2.equals(state);
                    if (equal) {
                        return;
                    }
                }
                this.state = state;
                // Listeners are copied under the lock so that later adds or removes do not affect
                // this delivery.
                final ArrayList list = new ArrayList(this.listeners);
                ((h3.b_2) this.taskExecutor).c.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Each listener gets the state field as it is when the task runs, so after
                        // a quick second setState both tasks may deliver the newer value.
                        final Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            ((a_2) iterator.next()).a(ConstraintTracker.this.state);
                        }
                    }
                });
            }
        }
    }
}
