// Stand-in for the keyset handle of the Google Mobile Ads SDK's shaded Tink copy.
package s2;

public class p_2 {
}
