/*
 * Defines the callbacks a screen receives about the current user. TokenLoader reads the saved
 * login token and hands it to the screen's UserViewModel. loadToken either sets the token or calls
 * onUserError, never both.
 */
package app.login;

import android.content.Context;

import base.LoadingScreen;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import app.common.StringConcat;
import app.user.User;
import user.UserViewModel;

public interface UserScreen extends LoadingScreen {
    final class TokenLoader {
        public static void loadToken(UserScreen userScreen, Context context) {
            String str = null;
            if (context == null) {
                AppLogger.log.debug("Context is null");
            } else {
                // An absent key falls back to the empty default, so a missing token and an empty
                // one both take the error path.
                String string = context.getSharedPreferences(
                    "LoginActivity", Context.MODE_PRIVATE).getString("token",
                    "");
                Intrinsics.checkNotNull(string);
                if (!(string.length() == 0)) {
                    // For example, a stored value "abc" becomes "Bearer abc".
                    str = "Bearer " + string;
                }
            }
            if (str == null) {
                userScreen.onUserError();
                return;
            }
            AppLogger.log.debug("Token loaded");
            userScreen.getUserViewModel().token.setValue(str);
        }
    }

    UserViewModel getUserViewModel();

    void onUserChanged(User user);

    void onUserError();

    void onUserLoaded(User user);
}
