// Stand-in for Play Billing's PurchasesUpdatedListener as the subscription screen's code uses it.
package billing;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchasesUpdated(BillingResponse billingResult, List purchases);
}
