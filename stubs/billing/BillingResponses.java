// Stand-in for Play Billing's internal result constants (codes as in BillingClient.BillingResponseCode).
package billing;

public final class BillingResponses {
    /**
     * These shared constants are objects whose public fields can be written, so changing one
     * changes it for every later user; Play Billing's BillingResult cannot be changed once it is
     * built.
     */
    public static final BillingResponse OK = new BillingResponse(0, "");
    public static final BillingResponse SERVICE_DISCONNECTED = new BillingResponse(-1, "Service connection is disconnected.");
    public static final BillingResponse SERVICE_TIMEOUT = new BillingResponse(-3, "Timeout communicating with service.");
    public static final BillingResponse INTERNAL_ERROR = new BillingResponse(6, "An internal error occurred.");
    public static final BillingResponse SUBSCRIPTIONS_NOT_SUPPORTED = new BillingResponse(-2, "Client does not support subscriptions.");
    public static final BillingResponse EXTRA_PARAMS_NOT_SUPPORTED = new BillingResponse(-2, "Client does not support extra params.");
    public static final BillingResponse MULTI_ITEM_NOT_SUPPORTED = new BillingResponse(-2, "Client does not support multi-item purchases.");
    public static final BillingResponse PRODUCT_DETAILS_NOT_SUPPORTED = new BillingResponse(-2, "Client does not support ProductDetails.");
    public static final BillingResponse ALTERNATIVE_BILLING_NOT_SUPPORTED = new BillingResponse(-2, "Client does not support alternative billing.");
    public static final BillingResponse OFFER_TOKEN_NOT_SUPPORTED = new BillingResponse(-2, "Client does not support offer tokens.");
    public static final BillingResponse ACKNOWLEDGE_NOT_SUPPORTED = new BillingResponse(-2, "Client does not support acknowledging purchases.");
    public static final BillingResponse INVALID_PURCHASE_TOKEN = new BillingResponse(5, "Invalid purchase token.");
    public static final BillingResponse ITEM_NOT_OWNED = new BillingResponse(8, "Item is not owned by the user.");

    private BillingResponses() {}
}
