// Stand-in for an internal class of the Google Mobile Ads SDK.
package events;

public interface Observer {
}
