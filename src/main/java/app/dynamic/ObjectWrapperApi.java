/*
 * Binder interface whose stub's fromBinder turns an IBinder into an ObjectWrapperApi. A null
 * binder gives null, and a local object registered under the same descriptor string is returned
 * directly. Any other binder is wrapped in an ObjectWrapperProxy.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import binder.BinderStub;

public interface ObjectWrapperApi extends IInterface {
    abstract class ObjectWrapperStub extends BinderStub implements ObjectWrapperApi {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapperApi fromBinder(final IBinder binder) {
            if (binder == null) {
                return null;
            }

            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapperApi) {
                return (ObjectWrapperApi) queryLocalInterface;
            }

            return new ObjectWrapperProxy(binder);
        }
    }
}
