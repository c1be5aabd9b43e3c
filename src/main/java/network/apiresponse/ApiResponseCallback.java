package network.apiresponse;

import api.ApiEmptyResponse;
import api.ApiErrorResponse;
import api.ApiResponse;
import api.ApiSuccessResponse;

import bd.g0_2;
import bd.u_2;

import app.retrofit.b_2;
import app.retrofit.d_2;
import app.retrofit.z_2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.io.g_2;

/**
 * Turns every outcome, success or failure, into an ApiResponse passed to the wrapped callback's
 * a().
 */
public final class ApiResponseCallback implements  d_2<Object> {

    public final ApiResponseCall<Object> responseCall;
    public final d_2<ApiResponse<Object>> delegateCallback;

    public ApiResponseCallback(d_2<ApiResponse<Object>> delegateCallback, ApiResponseCall<Object> responseCall) {
        this.delegateCallback = delegateCallback;
        this.responseCall = responseCall;
    }

    @Override
    public void a(b_2<Object> call, z_2<Object> response) {

        final d_2<ApiResponse<Object>> delegateCallback = this.delegateCallback;
        final ApiResponseCall<Object> responseCall = this.responseCall;

        final int statusCode = response.a.A;
        final ApiResponse<Object> apiResponse;

        if (response.a()) {
            Object body = response.b;
            // In the success branch, a null body or status 204 gives ApiEmptyResponse; 204 wins
            // even when a body object exists.
            if (body != null && statusCode != 204) {
                apiResponse = new ApiSuccessResponse<>(body);
            } else {
                apiResponse = new ApiEmptyResponse<>();
            }
        } else {
            // A 401 gets a fixed message, and its error body is never read.
            if (statusCode == 401) {
                apiResponse = new ApiErrorResponse<>(
                        "Unauthorized",
                        401
                );
            } else {
                g0_2 errorBody = response.c;
                String msg;
                if (errorBody == null) {
                    msg = null;
                } else {
                    // The source is closed when this block exits, after the body has been read
                    // once.
                    try (g_2 source = errorBody.h()) {
                        // Decode with the charset of the content type, UTF-8 if none is usable.
                        u_2 contentType = errorBody.d();
                        Charset charset = StandardCharsets.UTF_8;
                        if (contentType != null) {
                            try {
                                String charsetName = contentType.c;
                                if (charsetName != null) {
                                    charset = Charset.forName(charsetName);
                                }
                            } catch (IllegalArgumentException ignored) {
                            }
                        }
                        msg = source.o0(cd.d_2.a(source, charset));
                    } catch (Exception e) {
                        // A read failure propagates unchecked out of this callback instead of
                        // becoming an error response.
                        throw sneakyThrow(e);
                    }
                }

                // An empty or missing body text falls back to response.a.B, then to "unknown
                // error".
                if (msg == null || msg.length() == 0) {
                    msg = response.a.B;
                }
                if (msg == null) {
                    msg = "unknown error";
                }

                apiResponse = new ApiErrorResponse<>(msg, statusCode);
            }
        }

        // The wrapped callback always receives the outcome as a response, with responseCall as the
        // call.
        delegateCallback.a(responseCall, z_2.b(apiResponse));
    }

    @Override
    public void b(b_2<Object> call, Throwable t) {

        String msg = t.getMessage();

        if (msg == null) {
            msg = "unknown error";
        }

        // A failure with no HTTP response becomes an ApiErrorResponse with a null status code,
        // still passed through a().
        delegateCallback.a(responseCall, z_2.b(new ApiErrorResponse<>(msg, null)));
    }

    // Rethrows any exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
