// Stand-in for Play Billing's internal result constants as the premium check's code names them.
package j3;

public final class i {
    public static final c_2 OK = new c_2(0, "");
    public static final c_2 k = new c_2(-1, "Service connection is disconnected.");
    public static final c_2 f = new c_2(5, "SKU type can't be empty.");
    public static final c_2 l = new c_2(-3, "Timeout communicating with service.");
    public static final c_2 i = new c_2(6, "An internal error occurred.");

    private i() {}
}
