/*
 * Forwards every Call operation except execute to the wrapped delegate call. enqueue routes the
 * delegate's result through an ApiResponseCallback, which converts it into an ApiResponse before
 * the caller's callback sees it. clone copies the delegate and wraps the copy in a new
 * ApiResponseCall. Only asynchronous use is supported.
 */
package network.apiresponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

/**
 * enqueue casts this to ApiResponseCall, so every subclass must be an ApiResponseCall.
 */
public abstract class CallDelegate<TIn, TOut> implements Call<TOut> {

    public final Call<TIn> delegate;

    public CallDelegate(Call<TIn> call) {
        this.delegate = call;
    }


    @Override
    public final Call<TOut> clone() {
        Call<TIn> clone = this.delegate.clone();
        Intrinsics.checkNotNullExpressionValue(clone, "proxy.clone()");
        // Clones the delegate as well, so the copy gets its own call that can be enqueued again.
        return new ApiResponseCall(clone);
    }

    @Override
    public Response<TOut> execute() {
        // Synchronous execution is not supported and throws for every call.
        throw new kotlin.NotImplementedError();
    }

    @Override
    public okhttp3.Request request() {
        final okhttp3.Request request = this.delegate.request();
        Intrinsics.checkNotNullExpressionValue(request, "proxy.request()");
        return request;
    }

    @Override
    public boolean isCanceled() {
        return this.delegate.isCanceled();
    }

    @Override
    public void cancel() {
        this.delegate.cancel();
    }

    @Override
    public final void enqueue(Callback<TOut> callback) {
        final ApiResponseCall responseCall = (ApiResponseCall) this;
        // The caller's callback is cast raw so that ApiResponseCallback can hand it ApiResponse
        // values.
        responseCall.delegate.enqueue(new ApiResponseCallback((Callback) callback, responseCall));
    }

    @Override
    public boolean isExecuted() {
        return this.delegate.isExecuted();
    }

    @Override
    public okio.Timeout timeout() {
        return this.delegate.timeout();
    }
}
