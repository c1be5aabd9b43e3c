package network.apiresponse;

import app.retrofit.b_2;
import app.retrofit.d_2;
import app.retrofit.z_2;

import k7.c2_2;

/**
 * c_4 and v cast this to ApiResponseCall, so every subclass must be an ApiResponseCall.
 */
public abstract class CallDelegate<TIn, TOut> implements b_2<TOut> {

    public final b_2<TIn> delegate;

    public CallDelegate(b_2<TIn> call) {
        this.delegate = call;
    }


    @Override
    public final b_2<TOut> c_4() {
        b_2<? extends Object> clone = ((ApiResponseCall) this).delegate.c_4();
        c2_2.e(clone, "proxy.clone()");
        return new ApiResponseCall(clone);
    }

    @Override
    public z_2<TOut> B() {
        throw new zb.f_2(null, 1);
    }

    @Override
    public bd.z_2 J() {
        final bd.z_2 request = this.delegate.J();
        c2_2.e(request, "proxy.request()");
        return request;
    }

    @Override
    public boolean M() {
        return this.delegate.M();
    }

    @Override
    public void cancel() {
        this.delegate.cancel();
    }

    @Override
    public final void v(d_2<TOut> callback) {
        final ApiResponseCall responseCall = (ApiResponseCall) this;
        // Results from the delegate are rewrapped by ApiResponseCallback and reported against this
        // call, not the delegate.
        responseCall.delegate.v(new ApiResponseCallback((d_2) callback, responseCall));
    }

    @Override
    public Object clone() {
        // Routes to c_4, so cloning always yields a new ApiResponseCall.
        return c_4();
    }
}
