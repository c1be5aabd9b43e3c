/*
 * Shows the sign-in page in an `AppWebView` after erasing all web storage. `LoginActivityClient`
 * handles page navigation, `ConsoleLogChromeClient` handles console output, and the back key steps
 * through the page history.
 */
package com.rentatec.user;

import android.view.KeyEvent;
import android.webkit.WebStorage;

import app.user.ConsoleLogChromeClient;
import app.user.LoginActivityClient;

public final class LoginActivity extends androidx.appcompat.app.AppCompatActivity {
    public android.webkit.WebView mWebView;
    
    @android.annotation.SuppressLint(value = {"SetJavaScriptEnabled"})
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the view loads anything, so each sign-in starts without earlier local
        // or session storage; cookies are handled by `CookieManager` and are not cleared here.
        WebStorage.getInstance().deleteAllData();
        mWebView = new AppWebView(this, null);
        setContentView(mWebView);
        // The client is given this activity.
        mWebView.setWebViewClient(new LoginActivityClient(this));
        mWebView.setWebChromeClient(new ConsoleLogChromeClient());
        mWebView.loadUrl("https://app.example/sign-in?redirect=/loader");
    }
    
    @java.lang.Override()
    public boolean onKeyDown(int keyCode, @org.jetbrains.annotations.NotNull()
    android.view.KeyEvent event) {
        // Back navigates inside the web view and is always consumed
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
            // When there is no history left, the key still does nothing, so this screen cannot be
            // left with the back key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public LoginActivity() {
        super();
    }
}
