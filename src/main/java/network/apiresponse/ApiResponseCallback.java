/*
 * Receives the raw Retrofit outcome and sorts it into an ApiSuccessResponse, an ApiEmptyResponse
 * or an ApiErrorResponse. It then delivers the result through the wrapped callback's onResponse,
 * reporting the ApiResponseCall as its source. For errors, the message comes from the decoded
 * error body, then from the HTTP reason phrase, then from a fixed text.
 */
package network.apiresponse;

import api.ApiEmptyResponse;
import api.ApiErrorResponse;
import api.ApiResponse;
import api.ApiSuccessResponse;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.BufferedSource;

/**
 * Turns every outcome, success or failure, into an ApiResponse passed to the wrapped callback's
 * onResponse().
 */
public final class ApiResponseCallback implements  Callback<Object> {

    public final ApiResponseCall<Object> responseCall;
    public final Callback<ApiResponse<Object>> delegateCallback;

    public ApiResponseCallback(Callback<ApiResponse<Object>> delegateCallback, ApiResponseCall<Object> responseCall) {
        this.delegateCallback = delegateCallback;
        this.responseCall = responseCall;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {

        // Local copies of the two fields used in the delivery step.
        final Callback<ApiResponse<Object>> delegateCallback = this.delegateCallback;
        final ApiResponseCall<Object> responseCall = this.responseCall;

        final int statusCode = response.code();
        final ApiResponse<Object> apiResponse;

        // A 2xx status.
        if (response.isSuccessful()) {
            Object body = response.body();
            // A 204 No Content, or a 2xx with no body, such as 200 with a null body, becomes
            // ApiEmptyResponse.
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
                ResponseBody errorBody = response.errorBody();
                String msg;
                if (errorBody == null) {
                    msg = null;
                } else {
                    // Try-with-resources closes the body's source once it has been read.
                    try (BufferedSource source = errorBody.source()) {
                        // Decode with the charset of the content type, UTF-8 if none is usable.
                        MediaType contentType = errorBody.contentType();
                        Charset charset = StandardCharsets.UTF_8;
                        if (contentType != null) {
                            try {
                                // A malformed or unsupported charset name throws
                                // IllegalArgumentException, and the catch leaves UTF-8 in place.
                                String charsetName = contentType.parameter("charset");
                                if (charsetName != null) {
                                    charset = Charset.forName(charsetName);
                                }
                            } catch (IllegalArgumentException ignored) {
                            }
                        }
                        // A byte order mark at the start of the body takes precedence over the
                        // chosen charset.
                        msg = source.readString(okhttp3.internal.Util.readBomAsCharset(source, charset));
                    } catch (Exception e) {
                        // A failure while reading leaves onResponse by this throw, so the delegate
                        // callback is not called for this response.
                        throw sneakyThrow(e);
                    }
                }

                // An empty body text such as "" falls back to the HTTP reason phrase.
                if (msg == null || msg.length() == 0) {
                    msg = response.message();
                }
                if (msg == null) {
                    msg = "unknown error";
                }

                apiResponse = new ApiErrorResponse<>(msg, statusCode);
            }
        }

        // Wrapping the result in Response.success makes callers tell outcomes apart by the
        // ApiResponse subtype, not by the wrapper.
        delegateCallback.onResponse(responseCall, Response.success(apiResponse));
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {

        String msg = t.getMessage();

        if (msg == null) {
            msg = "unknown error";
        }

        // A failure with no HTTP response becomes an ApiErrorResponse with a null status code,
        // still passed through onResponse().
        delegateCallback.onResponse(responseCall, Response.success(new ApiErrorResponse<>(msg, null)));
    }

    // Rethrows any exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
