// Stand-in for a Google Mobile Ads internal checked exception (obfuscated k7.pn1), declared by k7.fp1.
package k7;

public class pn1 extends Exception {
}
