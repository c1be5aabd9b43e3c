// Stand-in for the Google Play services Binder base class (internal to the SDK) that AIDL stubs extend.
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BinderStub extends Binder implements IInterface {
    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
