// Stand-in for a Google Mobile Ads internal (not served in this form): a receiver of SDK messages,
// and the forwarder that hands a message on to it.
package messages;

public interface MessageReceiver {
    void receive(String message);

    final class Forwarder {
        public final MessageReceiver receiver;

        public Forwarder(MessageReceiver receiver) {
            this.receiver = receiver;
        }
    }
}
