/*
 * Pairs a raw e0_2 response with an optional parsed body or error body. success requires
 * rawResponse.c() to be true, and successfulResponse builds such a response locally. isSuccessful
 * and toString both defer to the raw response.
 */
package app.retrofit;

import bd.e0_2;
import bd.g0_2;
import bd.x_2;
import bd.z_2;

import javax.annotation.Nullable;

public final class HttpResponse<T> {

    public final e0_2 rawResponse;

    public final @Nullable
    T body;

    public final @Nullable
    g0_2 errorBody;

    public HttpResponse(e0_2 rawResponse, @Nullable T body, @Nullable g0_2 errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> HttpResponse<T> success(@Nullable T body, e0_2 rawResponse) {
        if (!rawResponse.c())
            throw new IllegalArgumentException("rawResponse must be successful response");
        return new HttpResponse<>(rawResponse, body, null);
    }


	// wraps the body in a synthetic 200 response for a placeholder local request
	public static <T> HttpResponse<T> successfulResponse(@Nullable T body)
	{
		e0_2.a_2 mock = new e0_2.a_2();

		// Status 200, an empty message, HTTP/1.1 and a localhost request are all set before
		// building, so success() accepts the result.
		mock.c = 200;
		mock.d = "";
		mock.b = x_2.HTTP_1_1;
		z_2.a_2 rept = new z_2.a_2();
		rept.f("http://localhost/");
		mock.a = rept.a();

		return success(body, mock.a());
	}


    public boolean isSuccessful() {
        return rawResponse.c();
    }

    @Override
    public String toString() {
        return rawResponse.toString();
    }
}
