/*
 * Web view fragment whose getUrl supplies one fixed dashboard address.
 */
package app.upload;

import app.user.WebViewFragment;

public final class DashboardLinkProvider extends WebViewFragment {
    @Override
    public String getUrl() {
        return "https://studio.example/dashboard";
    }
}
