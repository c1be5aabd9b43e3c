// Stand-in for an internal class of the Google Mobile Ads SDK.
package wrappers;

public class ViewWrapper {
    public Object view;
}
