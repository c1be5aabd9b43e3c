// Stand-in for an internal class of the Google measurement SDK.
package measurement;

public class ServiceClient {
    public MeasurementService service;
    public MeasurementHost host;

    public void afterServiceCall() {
    }
}
