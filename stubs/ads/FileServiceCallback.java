// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import adsupport.ServiceError;

public interface FileServiceCallback {
    void reportError(ServiceError error) throws RemoteException;

    void deliverFile(ParcelFileDescriptor descriptor) throws RemoteException;
}
