// Stand-in for the Google Play services proxy of IObjectWrapper (internal to the SDK): a wrapper reached through a remote binder.
package app.dynamic;

import android.os.IBinder;

public class ObjectWrapperProxy implements ObjectWrapperApi {
    private final IBinder remote;

    public ObjectWrapperProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
