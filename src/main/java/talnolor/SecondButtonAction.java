/*
 * Click action that records a "Second Button clicked" tracking event for the stored context and
 * returns Unit.
 */
package talnolor;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SecondButtonAction implements Function0<Unit> {
    public final Context context;

    public SecondButtonAction(Context context) {
        this.context = context;
    }

    @Override
    public Unit invoke() {
        Context ctx = this.context;
        Tracking.track(ctx, "Second Button clicked");
        return Unit.INSTANCE;
    }
}
