/*
 * A no-argument click callback that records a "message box clicked" tracking event against the
 * held context and returns Unit.
 */
package talnolor;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MessageBoxClickAction implements Function0 {
    public final Context context;

    public MessageBoxClickAction(Context context) {
        this.context = context;
    }

    @Override
    public Object invoke() {
        Tracking.track(context, "message box clicked");
        return Unit.INSTANCE;
    }
}
