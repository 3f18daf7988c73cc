/*
 * Wraps a single Context in a final field for passing it on.
 */
package talnolor;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
