package network.apiresponse;

import api.ApiResponse;

import app.retrofit.b_2;

/**
 * Call exposing ApiResponse<T>; CallDelegate casts to this type for clone and callbacks.
 */
public final class ApiResponseCall<T> extends CallDelegate<T, ApiResponse<T>> {

    public ApiResponseCall(b_2<T> call) {
        super(call);
    }


}
