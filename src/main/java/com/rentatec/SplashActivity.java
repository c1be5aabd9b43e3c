/*
 * Launch screen. On first run it opens the welcome screen, then relies on BaseUserActivity's
 * callbacks: a loaded user goes straight to MainActivity, and a missing user opens LoginActivity,
 * whose OK result also leads to MainActivity.
 */
package com.rentatec;

import android.content.Intent;
import android.os.Bundle;

import com.rentatec.user.LoginActivity;

import logging.AppLogger;

import app.login.BaseUserActivity;

import app.user.User;

public final class SplashActivity extends BaseUserActivity {
    @Override
    public void onCreate(Bundle bundle) {
        // The flag stays false until WelcomeActivity's okay button stores true, so the welcome
        // screen opens on every start until then; it is started before the base class's onCreate
        // runs.
        if (!getSharedPreferences("newUserInformation", 0).getBoolean("newUserInformationShown", false)) {
            startActivity(new Intent(this, WelcomeActivity.class));
        }
        super.onCreate(bundle);
    }

    @Override
    public void onUserError() {
        AppLogger.delegate.debug("User not authenticated, starting login activity");
        // Request code 1; onActivityResult does not check it and acts only on the result code.
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    public void onUserLoaded(User user) {
        AppLogger.Delegate log = AppLogger.delegate;
        log.debug("User authenticated, starting main activity");
        log.debug("LoginActivity response successful, opening MainActivity");
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // -1 is RESULT_OK; any other result, including a cancelled login, is only logged, and this
        // screen stays open.
        if (i2 == -1) {
            AppLogger.delegate.debug("LoginActivity response successful, opening MainActivity");
            startActivity(new Intent(this, MainActivity.class));
        } else {
            AppLogger.delegate.warn("LoginActivity didn't return a valid response");
        }
        super.onActivityResult(i, i2, intent);
    }
}
