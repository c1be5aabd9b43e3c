/*
 * Checks every URL that a web view starts loading or fetches as a resource for a token query
 * parameter. If the token's JWT expiry is absent or not yet past, the token is stored without
 * double quotes under the key token in the LoginActivity shared preferences. The login activity is
 * then finished with an OK result. Expired tokens are only logged.
 */
package app.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Instant;
import java.util.Date;
import java.util.regex.Pattern;

import com.auth0.android.jwt.JWT;

import kotlin.text.StringsKt;

import timber.log.Timber;

public class TokenWatchingWebViewClient extends WebViewClient {
    public final Context context;
    public final Pattern tokenPattern;

    /**
     * This works only when this object is a LoginActivityClient; for any other subclass, the cast
     * below throws ClassCastException.
     */
    public final void handleUrl(String url) {
        if (url != null && tokenPattern.matcher(url).matches()) {
            Timber.i("Potential auth token found");
            Uri parsedUrl = Uri.parse(url);
            String token = parsedUrl.getQueryParameter("token");
            if (token != null) {
                // An empty token skips storage and falls through to the expired-token warning.
                if (token.length() > 0) {
                    Date expiresAt = new JWT(token).getExpiresAt();
                    Instant expiredAt = expiresAt == null ? null : expiresAt.toInstant();
                    // A token without an expiry claim counts as unexpired.
                    boolean alreadyExpired = expiredAt != null && expiredAt.isBefore(Instant.now());
                    if (!alreadyExpired) {
                        Timber.d("Valid token provided");
                        String cleanToken = StringsKt.replace(token, "\"", "", false);
                        SharedPreferences.Editor editor = context.getSharedPreferences("LoginActivity", 0).edit();
                        editor.putString("token", cleanToken);
                        Timber.d("Committing auth token");
                        // commit writes synchronously, so the token is persisted before the
                        // activity is closed below.
                        editor.commit();
                        // Close the login screen once the token is stored
                        LoginActivityClient client = (LoginActivityClient) this;
                        if (!client.activity.isFinishing()) {
                            Timber.d("Closing LoginActivity");
                            // -1 is Activity.RESULT_OK.
                            client.activity.setResult(-1);
                            client.activity.finish();
                        }
                        return;
                    }
                }
                Timber.w("Expired token in URL");
            }
        }
    }

    public TokenWatchingWebViewClient(Context context) {
        super();
        this.context = context;
        // Matches any URL that contains ?token= or &token=. For example, with cb?a=1&token=x,
        // getQueryParameter extracts x.
        tokenPattern = Pattern.compile(".*?([&?])token=.*");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        handleUrl(url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        handleUrl(url);
    }
}
