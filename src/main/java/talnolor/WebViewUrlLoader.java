/*
 * Loads each non-null URL it receives into the given WebView and ignores null.
 */
package talnolor;

import android.webkit.WebView;

public final class WebViewUrlLoader implements UrlCallback {
    public final WebView webView;

    public WebViewUrlLoader(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onUrl(String url) {
        if (url != null) {
            this.webView.loadUrl(url);
        }
    }
}
