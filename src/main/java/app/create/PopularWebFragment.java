/*
 * Web view fragment that shows a fixed popular-content page.
 */
package app.create;

import app.user.WebViewFragment;

public final class PopularWebFragment extends WebViewFragment {
@Override
public String getUrl() {
  return "https://app.example/popular";
}
}
