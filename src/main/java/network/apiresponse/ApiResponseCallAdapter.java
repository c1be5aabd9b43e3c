package network.apiresponse;

import app.retrofit.b_2;
import app.retrofit.c_2;

import java.lang.reflect.Type;

/**
 * Wraps each call in an ApiResponseCall whose body is parsed as responseType.
 */
public final class ApiResponseCallAdapter<R> implements c_2<R, Object> {

    public final Type responseType;

    public ApiResponseCallAdapter(Type responseType){
        this.responseType = responseType;
    }

    @Override
    public Type a() {
        // This is the inner body type, not the ApiResponse wrapper.
        return responseType;
    }

    @Override
    public Object b(b_2<R> apiCall) {
        return new ApiResponseCall<>(apiCall);
    }
}
