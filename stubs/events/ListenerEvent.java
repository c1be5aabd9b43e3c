// Stand-in for an ExoPlayer listener event (ListenerSet.Event), in the form the code uses.
package events;

public interface ListenerEvent {
    void invoke(Object listener);
}
