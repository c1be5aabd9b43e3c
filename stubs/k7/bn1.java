// Stand-in for a Google Mobile Ads internal type (obfuscated k7.bn1), held by the SDK lambda merged
// into app.constraints.ConstraintTrackers; used as a type only.
package k7;

public class bn1 {
}
