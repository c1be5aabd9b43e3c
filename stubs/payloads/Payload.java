// Stand-in for a Google Mobile Ads internal (not served in this form): an SDK payload, used only as a type.
package payloads;

public interface Payload {
}
