/*
 * Settings screen shown in a WebView with JavaScript, DOM storage and database storage enabled,
 * and with console messages sent to ConsoleLogChromeClient. Back presses step through the
 * WebView's history before leaving the activity. The logout button shows a confirmation dialog
 * whose YES button runs LogoutClickListener.
 */
package com.rentatec;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import media.core.DialogCallback;

import listeners.DismissClickListener;
import listeners.LogoutClickListener;

import app.user.ConsoleLogChromeClient;

public final class SettingsActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;

    /**
     * Assigned in onCreate; each access checks for null and raises Kotlin's uninitialized-property
     * error under the name mWebView.
     */
    public WebView webView;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_settings);
        final View findViewById = findViewById(R.id.webview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.webview)");

        webView = (WebView) findViewById;
        // 0 is a fully transparent colour, so the activity background shows through until the page
        // draws.
        webView.setBackgroundColor(0);

        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            // Never reached, since the call above always throws; it only ends the branch for Java.
            throw null;
        }
        WebSettings webSettings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(webSettings, "mWebView.settings");
        // JavaScript, DOM storage and database storage are all turned on before the first load.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        WebView webView2 = this.webView;
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            throw null;
        }
        webView2.setWebChromeClient(new ConsoleLogChromeClient());
        WebView webView3 = this.webView;
        if (webView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            throw null;
        }
        // Loaded last, after the settings and chrome client are in place, so the first page
        // already runs with them.
        webView3.loadUrl("https://app.example/settings");
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        // Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK, so only a back key press is
        // intercepted.
        if (keyEvent.getAction() == 0 && i == 4) {
            WebView webView = this.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mWebView");
                throw null;
            }
            // With page history, back navigates the WebView and the event is consumed; otherwise
            // the activity handles the key as usual.
            if (webView.canGoBack()) {
                WebView webView2 = this.webView;
                if (webView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mWebView");
                    throw null;
                }
                webView2.goBack();
                return true;
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    public final void onClickLogout(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure you want to log out?");
        DismissClickListener noListener = DismissClickListener.INSTANCE;
        // The positive button is "NO" and dismisses; the negative button is "YES" and logs out;
        // the dialog cannot be cancelled.
        builder.setPositiveButton("NO", noListener);
        LogoutClickListener block = new LogoutClickListener(this);
        builder.setNegativeButton("YES", block);
        builder.setCancelable(false);
        // The button fetched for BUTTON_NEGATIVE is YES, the logout choice; it is coloured red
        // only when it is non-null.
        Button button = DialogCallback.showDialogButton(builder, "this.let {\n            v\u2026uilder.create()\n        }", DialogInterface.BUTTON_NEGATIVE);
        if (button != null) {
            button.setTextColor(ContextCompat.getColor(this, R.color.colorRed));
        }
    }
}
