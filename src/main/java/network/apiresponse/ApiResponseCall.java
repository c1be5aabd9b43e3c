/*
 * Binds CallDelegate so that a wrapped Call<T> yields ApiResponse<T> results.
 */
package network.apiresponse;

import api.ApiResponse;

import retrofit2.Call;

public final class ApiResponseCall<T> extends CallDelegate<T, ApiResponse<T>> {

    public ApiResponseCall(Call<T> call) {
        super(call);
    }


}
