// Stand-in for an internal class of the Google Mobile Ads SDK.
package signals;

public class SignalGenerator {
    public static void reportEvent(SignalGenerator generator, String action, String key, String value) {
    }
}
