// Stand-in for a Google Mobile Ads internal checked exception (obfuscated k7.xa1), declared by k7.fp1.
package k7;

public class xa1 extends Exception {
}
