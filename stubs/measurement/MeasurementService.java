// Stand-in for an internal class of the Google measurement SDK.
package measurement;

import android.os.RemoteException;

public interface MeasurementService {
    void sendConsentSettings(ConsentRequest request) throws RemoteException;
}
