// Stand-in for ExoPlayer's listener invocation (not public in the served ExoPlayer builds), in the form the code uses.
package app.common;

public interface ListenerSupport {
    interface Invocation {
        void dispatchTo(StateSource.Listener listener);
    }
}
