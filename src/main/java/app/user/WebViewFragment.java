package app.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.util.ContainsWebView;

import com.rentatec.R;

/**
 * Hosts a WebView that loads the address each subclass supplies through getUrl().
 */
public abstract class WebViewFragment extends Fragment implements ContainsWebView {
    public WebView webView;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        // The layout must contain a WebView with id webview.
        webView = (WebView) rootView.findViewById(R.id.webview);

        Context context = getContext();
        // Without a context (the fragment is detached), no client is set and nothing is loaded.
        if (context != null) {
            // Create advanced client so we can trap the API's 401 HTTP Unauthorized response and guide the user to login.
            webView.setWebViewClient(new CurrentUserErrorClient(context));
            // The WebViewClient is set before loading so a 401 on the first page is already
            // caught.
            webView.loadUrl(getUrl());
            webView.setWebChromeClient(new ConsoleMessageChromeClient());
        }

        return rootView;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    // Address loaded into the web view
    public abstract String getUrl();
}
