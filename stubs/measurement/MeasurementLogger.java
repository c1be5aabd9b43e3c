// Stand-in for an internal class of the Google measurement SDK.
package measurement;

public class MeasurementLogger {
    public final LogWriter errors = new LogWriter();
}
