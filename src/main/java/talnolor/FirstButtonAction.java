/*
 * Each invocation logs the "First Button clicked" tracking event with the held context, returning
 * Unit for Kotlin callers.
 */
package talnolor;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FirstButtonAction implements Function0<Unit> {
    public final Context context;

    public FirstButtonAction(Context context) {
        this.context = context;
    }

    @Override
    public Unit invoke() {
        Tracking.track(this.context, "First Button clicked");
        return Unit.INSTANCE;
    }
}
