// Stand-in for Play Billing's BillingClientStateListener as the premium check's code names it.
package j3;

public interface b_2 {
    void onBillingSetupFinished(c_2 billingResult);

    void onBillingServiceDisconnected();
}
