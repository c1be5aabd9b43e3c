/*
 * A WebView for the web app with a transparent background, JavaScript and web storage turned on,
 * the WebView marker removed from the user agent, and cookies telling the site it runs inside the
 * app and whether system night mode is on.
 */
package com.rentatec.user;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import kotlin.text.StringsKt;

@android.annotation.SuppressLint(value = {"SetJavaScriptEnabled"})
public final class AppWebView extends android.webkit.WebView {
    
    public AppWebView(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.Nullable()
    android.util.AttributeSet attrs) {
        super(context, attrs);
        // Color 0 is fully transparent, so the parent background shows until the page paints.
        setBackgroundColor(0);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Drop the WebView marker so the site treats the view like a regular browser
        String userAgent = settings.getUserAgentString();
        settings.setUserAgentString(StringsKt.replace(userAgent, "; wv", "", false));
        Resources resources = getResources();
        // The mask keeps only the night-mode bits; a value of UNDEFINED or NO both give false.
        int nightMode = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean darkMode = nightMode == Configuration.UI_MODE_NIGHT_YES;
        CookieManager.getInstance().setCookie("https://app.example", "app_view=true; path=/");
        // For example, "dark_mode=true; path=/". It is written only when the view is built, so a
        // later theme change takes effect only in a newly created view.
        String darkModeCookie = "dark_mode=" + darkMode + "; path=/";
        CookieManager.getInstance().setCookie("https://app.example", darkModeCookie);
    }
}
