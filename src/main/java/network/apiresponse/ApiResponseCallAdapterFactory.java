package network.apiresponse;

import api.ApiResponse;

import app.retrofit.a0_2;
import app.retrofit.c_2;
import app.retrofit.e0_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import k7.c2_2;

public final class ApiResponseCallAdapterFactory extends c_2.a_2 {

    public ApiResponseCallAdapterFactory() {
        super();
    }

    @Override
    public c_2<?, ?> a(Type type, Annotation[] annotations, a0_2 client) {

        ParameterizedType p = null;

        if (type instanceof ParameterizedType) {
            p = (ParameterizedType) type;
        }

        if(null == p){
            return null;
        }

        // For a return type such as X<ApiResponse<Foo>>, this yields ApiResponse<Foo>.
        Type expectResponseType = e0_2.e(0, p);

        ParameterizedType expectParamType = null;

        if(expectResponseType instanceof ParameterizedType){
            expectParamType = (ParameterizedType) expectResponseType;
        }

        if(null == expectParamType){
            // This check runs before the raw-type check, so it applies to every parameterized
            // return type, not only ApiResponse ones.
            throw new IllegalStateException("ApiResponse must have a parameter type");
        }

        if(!(c2_2.a(expectParamType.getRawType(), ApiResponse.class))){
            return null;
        }

        // For ApiResponse<Foo>, bodyType is Foo.
        Type bodyType = e0_2.e(0, expectParamType);
        c2_2.e(bodyType, "getParameterUpperBound(0, apiResponseType)");

        return new ApiResponseCallAdapter(bodyType);
    }
}
