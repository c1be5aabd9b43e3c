/*
 * Creates the Retrofit implementation of UserApi once, at construction, and exposes it for calls
 * to the user/current endpoint.
 */
package app.user;

import api.ApiResponse;

import com.rentatec.user.UserDto;

import retrofit2.Retrofit;

public final class UserApiClient {
    public final Retrofit retrofit;

    public final UserApi userApi;

    public UserApiClient(Retrofit retrofit) {
        this.retrofit = retrofit;
        this.userApi = retrofit.create(UserApi.class);
    }

    /**
     * getCurrentUser is a suspend-style call. The caller passes the Authorization header on each
     * call, and the continuation receives the ApiResponse wrapping a UserDto.
     */
    public interface UserApi {
        /**
         * Retrieves information about currently logged in end user
         */
        @retrofit2.http.GET("user/current")
        Object getCurrentUser(@retrofit2.http.Header("Authorization") String authHeader,
                kotlin.coroutines.Continuation<? super ApiResponse<UserDto>> continuation);
    }
}
