/*
 * Creates a new ContextualKey from the stored context and key on every get call; nothing is
 * cached.
 */
package talnolor;

import android.content.Context;

public final class ContextKeyProvider implements ObjectProvider {
    public final Context context;
    public final String key;

    public ContextKeyProvider(Context context2, String str) {
        this.context = context2;
        this.key = str;
    }

    @Override
    public final Object get() {
        return new ContextualKey(this.context, this.key);
    }
}
