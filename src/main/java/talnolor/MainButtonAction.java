/*
 * Passes the event "Main Button clicked" and its context to Tracking each time it is invoked, so
 * it can serve as a Kotlin no-argument callback.
 */
package talnolor;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainButtonAction implements Function0<Unit> {
    public final Context context;

    public MainButtonAction(Context context) {
        this.context = context;
    }

    @Override
    public Unit invoke() {
        Tracking.track(this.context, "Main Button clicked");
        return Unit.INSTANCE;
    }
}
