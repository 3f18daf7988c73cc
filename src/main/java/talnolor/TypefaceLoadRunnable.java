/*
 * Reads the callback from the request at run time, not at construction, so the callback present
 * when the task runs is the one used. A null callback makes the run do nothing.
 */
package talnolor;

import android.graphics.Typeface;

/**
 * Passes a loaded typeface to the callback of a request.
 */
public final class TypefaceLoadRunnable implements Runnable {

    public final TypefaceLoader.Request request;
    public final Typeface typeface;

    public TypefaceLoadRunnable(TypefaceLoader.Request request, Typeface typeface) {
        this.request = request;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        FontSupport.Callback callback = this.request.callback;
        if (callback != null) {
            callback.onLoaded(this.typeface);
        }
    }
}
