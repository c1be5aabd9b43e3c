/*
 * Watches HTTP errors in a web view and, when a request to the current-user API path answers 401,
 * starts LoginActivity from the stored Context. Every other HTTP error is only logged with its URL
 * and status code.
 */
package app.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentatec.user.LoginActivity;

import kotlin.text.StringsKt;

import timber.log.Timber;

public final class CurrentUserErrorClient extends WebViewClient {
    public final String currentUserPath;
    public final Context context;

    public CurrentUserErrorClient(Context context) {
        currentUserPath = "/api/v1/user/current";
        this.context = context;
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        super.onReceivedHttpError(view, request, response);
        // Either the request or its URL may be null, and then nothing is logged or checked.
        Uri url = request == null ? null : request.getUrl();
        if (url != null) {
            Integer statusCode = response != null ? Integer.valueOf(response.getStatusCode()) : null;
            Timber.d("HTTP request failed: url: " + url + ", statusCode: " + statusCode);
            // This is a case-sensitive substring test, so any URL containing /api/v1/user/current
            // qualifies, including one with query parameters. A missing response never triggers
            // the login screen.
            if (StringsKt.contains(url.toString(), currentUserPath, false) && response != null
                    && response.getStatusCode() == 401) {
                Timber.d("User is not authenticated, watching for token");
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                // Show login activity
            }
        }
    }
}
