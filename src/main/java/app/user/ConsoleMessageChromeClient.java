package app.user;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import timber.log.Timber;

/**
 * Sends page console output to Timber at debug level. Returning true tells WebView the message is
 * handled, so it does not log it again itself.
 */
public final class ConsoleMessageChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Log the web page's console message
        Timber.d("Console message: %s", consoleMessage.message());
        return true; // Indicate that the message has been handled
    }
}
