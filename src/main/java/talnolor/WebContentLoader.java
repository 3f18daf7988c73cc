package talnolor;

import android.content.Context;

/**
 * Loads pages into a web view; its context gives the texts of the error page ({@link ErrorPageLoader}).
 */
public class WebContentLoader {
    public final Context context;

    public WebContentLoader(Context context) {
        this.context = context;
    }
}
