// Stand-in for Play Billing's timeout callback of a billing task: reports SERVICE_TIMEOUT to the
// acknowledge listener.
package tasks;

import billing.AcknowledgeListener;
import billing.BillingResponses;

public class CallbackTask implements Runnable {
    private final AcknowledgeListener listener;
    private final int kind;

    public CallbackTask(AcknowledgeListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onAcknowledged(BillingResponses.SERVICE_TIMEOUT);
    }
}
