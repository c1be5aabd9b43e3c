/*
 * Retrofit call adapter that gives Retrofit a body type for choosing a converter and wraps each
 * raw call it adapts in an ApiResponseCall.
 */
package network.apiresponse;

import retrofit2.Call;
import retrofit2.CallAdapter;

import java.lang.reflect.Type;

public final class ApiResponseCallAdapter<R> implements CallAdapter<R, Object> {

    /**
     * The T inside ApiResponse<T>, as found by the factory.
     */
    public final Type responseType;

    public ApiResponseCallAdapter(Type responseType){
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public Object adapt(Call<R> apiCall) {
        return new ApiResponseCall<>(apiCall);
    }
}
