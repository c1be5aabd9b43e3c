/*
 * Gives handleUrl the LoginActivity it closes after saving a token; the activity also serves as
 * the Context.
 */
package app.user;

import com.rentatec.user.LoginActivity;

public final class LoginActivityClient extends TokenWatchingWebViewClient {
    public final LoginActivity activity;

    public LoginActivityClient(LoginActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
