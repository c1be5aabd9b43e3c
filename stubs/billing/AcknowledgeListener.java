// Stand-in for Play Billing's AcknowledgePurchaseResponseListener, under the method name the code uses.
package billing;

public interface AcknowledgeListener {
    void onAcknowledged(BillingResponse billingResult);
}
