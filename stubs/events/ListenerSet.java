// Stand-in for an ExoPlayer listener invocation (BasePlayer.ListenerInvocation), in the form the code uses.
package events;

public final class ListenerSet {
    private ListenerSet() {}

    public interface Action {
        void run(Object listener);
    }
}
