// Stand-in for Play Billing's PurchasesUpdatedListener as the premium check's code names it.
package j3;

import java.util.List;

public interface d_2 {
    void onPurchasesUpdated(c_2 billingResult, List purchases);
}
