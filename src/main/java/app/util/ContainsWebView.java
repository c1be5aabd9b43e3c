package app.util;

import android.webkit.WebView;

/**
 * A screen part that shows a web view.
 */
public interface ContainsWebView {
    /**
     * Lets callers reach the screen part's WebView without knowing the screen's type.
     */
    WebView getWebView();
}
