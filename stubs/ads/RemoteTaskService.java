// Stand-in for an internal class of the Google Mobile Ads SDK.
package ads;

import android.os.RemoteException;

import wrapping.ObjectBox;

public interface RemoteTaskService {
    boolean post(ObjectBox<?> task) throws RemoteException;
}
