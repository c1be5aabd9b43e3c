// Stand-in for an internal class of the Google measurement SDK.
package measurement;

public class MeasurementHost {
    private final MeasurementLogger logger = new MeasurementLogger();

    public MeasurementLogger logger() {
        return logger;
    }
}
