// Stand-in for an unknown library's event dispatcher, of which http2.Http2ErrorCode implements the
// nested Event (an R8-merged lambda). Only the member the tree calls.
package events;

public final class EventDispatcher {

    private EventDispatcher() {
    }

    public interface Event {
        void dispatch(Object listener);
    }
}
