package talnolor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlOpener implements UrlHandler {
    public final Context context;

    public UrlOpener(Context context) {
        this.context = context;
    }

    @Override
    public final void openUrl(String url) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException exception) {
            // A missing handler is rethrown as an argument error that carries the URL.
            throw new IllegalArgumentException(TextAppend.append('.', "Can't open ", url), exception);
        }
    }
}
