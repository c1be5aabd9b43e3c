// Stand-in for Play Billing's BillingResult as the subscription screen's code uses it.
package billing;

public class BillingResponse {
    public int responseCode;
    public String debugMessage = "";

    public BillingResponse() {}

    BillingResponse(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
