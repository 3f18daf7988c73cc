/*
 * Runnable that shows an error in a WebView. It builds a small HTML page whose title and heading
 * are the localized error caption and whose paragraph is the given message, then loads it.
 */
package talnolor;

import android.content.Context;
import android.webkit.WebView;

import de.talnolor.common.R;

public final class ErrorPageLoader implements Runnable
{
    public final WebContentLoader owner;
    public final String errorMessage;
    public final WebView webView;

    public ErrorPageLoader(WebContentLoader owner, String errorMessage, WebView webView)
    {
        this.owner = owner;
        this.errorMessage = errorMessage;
        this.webView = webView;
    }

    @Override
    public final void run()
    {
        // The caption string is resolved from the owner's Context each time the task runs.
        Context context = this.owner.context;
        String html = "<html><head><title>" + context.getString(R.string.haf_error_caption) + "</title></head><body><h4>" + context.getString(R.string.haf_error_caption) + "</h4><p>" + this.errorMessage + "</p></body></html>";
        // With a null base URL, WebView gives the page about:blank as its origin. The data is
        // declared as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
