/*
 * Decides at Retrofit setup whether a service method's return type looks like X<ApiResponse<T>>.
 * If it does, it builds an adapter for the body type T. If it does not, it returns null so
 * Retrofit can ask other factories. It reads the generic arguments two levels deep.
 */
package network.apiresponse;

import api.ApiResponse;

import retrofit2.Retrofit;
import retrofit2.CallAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class ApiResponseCallAdapterFactory extends CallAdapter.Factory {

    public ApiResponseCallAdapterFactory() {
        super();
    }

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit client) {

        ParameterizedType p = null;

        if (type instanceof ParameterizedType) {
            p = (ParameterizedType) type;
        }

        // A return type with no type arguments is not handled here.
        if(null == p){
            return null;
        }

        // For Call<ApiResponse<User>> this gives ApiResponse<User>.
        Type expectResponseType = getParameterUpperBound(0, p);

        ParameterizedType expectParamType = null;

        if(expectResponseType instanceof ParameterizedType){
            expectParamType = (ParameterizedType) expectResponseType;
        }

        // A type argument without its own type arguments, such as Call<String>, throws here rather
        // than returning null.
        if(null == expectParamType){
            throw new IllegalStateException("ApiResponse must have a parameter type");
        }

        // Any other outer argument, such as Call<List<User>>, is left to other factories.
        if(expectParamType.getRawType() != ApiResponse.class){
            return null;
        }

        // For ApiResponse<User> this gives User, the type the converter must produce.
        Type bodyType = getParameterUpperBound(0, expectParamType);
        Intrinsics.checkNotNullExpressionValue(bodyType, "getParameterUpperBound(0, apiResponseType)");

        return new ApiResponseCallAdapter(bodyType);
    }
}
