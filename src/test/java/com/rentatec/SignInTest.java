/*
 * Tests sign-in from start to end. It covers the sign-in web view handing back a token in a
 * redirect URL, the splash screen routing on a stored token that the test server accepts or
 * rejects, and logout from settings. Tokens live in the LoginActivity preferences under "token".
 * skipWelcome stores the welcome flag so that the splash screen goes straight to sign-in or main.
 */
package com.rentatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.rentatec.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SignInTest extends AppTestBase {
    private void skipWelcome() {
        app().getSharedPreferences("newUserInformation", 0).edit().putBoolean("newUserInformationShown", true).commit();
    }

    /**
     * Pops the newest started intent and compares its class, so each call consumes one intent. An
     * empty queue gives false, which lets waitFor poll it repeatedly.
     */
    private static boolean started(Class<?> activity) {
        Intent intent = nextStarted();
        return intent != null && intent.getComponent().getClassName().equals(activity.getName());
    }

    @Test
    public void redirectWithTokenStoresItAndOpensMain() {
        skipWelcome();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent signIn = nextStarted();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String token = jwt(3600);
        // The web view client is called directly with a redirect whose token parameter holds a JWT
        // valid for an hour, as a page load would call it.
        shadowOf(login.mWebView).getWebViewClient().onPageStarted(login.mWebView, "https://app.example/loader?token=" + token, null);
        assertEquals(token, app().getSharedPreferences("LoginActivity", 0).getString("token", null));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());

        // The splash screen gets the sign-in result back with the intent it started and RESULT_OK,
        // and then opens main.
        shadowOf(splash).receiveResult(signIn, Activity.RESULT_OK, null);
        assertTrue(started(MainActivity.class));
    }

    @Test
    public void expiredTokenInRedirectIsNotStored() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A token that expired 60 seconds ago is ignored: nothing is stored and the sign-in screen
        // stays open.
        shadowOf(login.mWebView).getWebViewClient().onPageStarted(login.mWebView, "https://app.example/loader?token=" + jwt(-60), null);
        assertNull(app().getSharedPreferences("LoginActivity", 0).getString("token", null));
        assertFalse(login.isFinishing());
    }

    @Test
    public void storedTokenLoadsTheUserFromTheServerAndOpensMain() {
        skipWelcome();
        // signIn registers the token with the test server and stores it. The splash screen's user
        // lookup can then succeed in the background, and waitFor runs the looper until main
        // starts.
        signIn("kims-token");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> started(MainActivity.class));
    }

    @Test
    public void tokenTheServerRejectsLeadsBackToSignIn() {
        skipWelcome();
        // The server was never given this token, so it rejects it and the splash screen falls back
        // to sign-in.
        app().getSharedPreferences("LoginActivity", 0).edit().putString("token", "expired").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> started(LoginActivity.class));
    }

    @Test
    public void logoutClearsTheTokenAndShowsSignIn() {
        signIn("kims-token");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.logoutButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this dialog, the negative button leads to logout. Idling the looper then runs the
        // posted work before the token and the started screen are checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(app().getSharedPreferences("LoginActivity", 0).getString("token", null));
        assertTrue(started(LoginActivity.class));
    }
}
