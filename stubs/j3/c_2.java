// Stand-in for Play Billing's BillingResult as the premium check's code names it (a = response code).
package j3;

public class c_2 {
    public int a;
    public String b = "";

    public c_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
