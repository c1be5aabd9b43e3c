// Stand-in for an internal class of the Google measurement SDK.
package t7;

public class e1_2 {
}
