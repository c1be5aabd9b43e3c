// Stand-in for Play Billing's AcknowledgePurchaseParams, with the field the code sets.
package billing;

public class AcknowledgeParams {
    public String purchaseToken;
}
