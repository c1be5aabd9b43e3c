// Stand-in for an internal class of the Google measurement SDK.
package deferreddeeplink;

public interface d1_2 {
    Object zza_2();
}
