/*
 * Opens a URI by starting a view intent from the held context. When no activity can handle it, the
 * failure is rethrown as an IllegalArgumentException naming the URL, with the original cause kept.
 */
package talnolor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.ui.platform.UriHandler;

public final class UrlOpener implements UriHandler {
    public final Context context;

    public UrlOpener(Context context) {
        this.context = context;
    }

    @Override
    public final void openUri(String url) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException exception) {
            throw new IllegalArgumentException("Can't open " + url + '.', exception);
        }
    }
}
