package app.user;

import app.util.RetrofitResult;

import com.rentatec.user.UserDto;

import app.retrofit.a0_2;

public final class UserApiClient {
    public final a0_2 retrofit;

    public UserApiClient(a0_2 retrofit) {
        this.retrofit = retrofit;
    }

    public interface UserApi {
        /**
         * Retrieves information about currently logged in end user
         */
        @fe.f_2("user/current")
        Object getCurrentUser(@fe.i("Authorization") String authHeader,
                bc.d_2<? super RetrofitResult<UserDto>> continuation);
    }
}
