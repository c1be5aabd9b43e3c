// Stand-in for an internal class of the Google measurement SDK.
package deferreddeeplink;

public class e1_2 {
}
