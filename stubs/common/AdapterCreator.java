// Stand-in for Google Mobile Ads' internal initialisation code (not served in this form): the mediation adapter creator; there are no adapters here.
package common;

public final class AdapterCreator {
}
