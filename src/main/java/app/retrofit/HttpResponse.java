package app.retrofit;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import javax.annotation.Nullable;

public final class HttpResponse<T> {

    public final Response rawResponse;

    public final @Nullable
    T body;

    public final @Nullable
    ResponseBody errorBody;

    public HttpResponse(Response rawResponse, @Nullable T body, @Nullable ResponseBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> HttpResponse<T> success(@Nullable T body, Response rawResponse) {
        if (!rawResponse.isSuccessful())
            throw new IllegalArgumentException("rawResponse must be successful response");
        return new HttpResponse<>(rawResponse, body, null);
    }


	// wraps the body in a synthetic 200 response for a placeholder local request
	public static <T> HttpResponse<T> successfulResponse(@Nullable T body)
	{
		Response.Builder mock = new Response.Builder();

		mock.code(200);
		mock.message("");
		mock.protocol(Protocol.HTTP_1_1);
		Request.Builder rept = new Request.Builder();
		rept.url("http://localhost/");
		mock.request(rept.build());

		return success(body, mock.build());
	}


    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    @Override
    public String toString() {
        return rawResponse.toString();
    }
}
