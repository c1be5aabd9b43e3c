// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

import wrappers.ViewWrapper;

public class GmsgForwarder {
    public ViewWrapper wrapper;
}
