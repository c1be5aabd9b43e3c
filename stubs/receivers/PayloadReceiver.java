// Stand-in for a Google Mobile Ads internal (not served in this form): a receiver of SDK payloads,
// and the forwarder that hands a payload on to it.
package receivers;

import payloads.Payload;

public interface PayloadReceiver {
    void receive(Payload payload);

    final class Forwarder {
        public final PayloadReceiver receiver;

        public Forwarder(PayloadReceiver receiver) {
            this.receiver = receiver;
        }
    }
}
