// Stand-in for a Google Mobile Ads internal function interface (obfuscated k7.fp1), implemented by
// the SDK lambda that R8 merged into app.constraints.ConstraintTrackers. Only the called member.
package k7;

public interface fp1 {
    Object h_4(Object param) throws pn1, xa1;
}
