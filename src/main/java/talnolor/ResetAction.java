/*
 * Callback that calls openSuggestion(false) on the held ConnectionFilterFragment each time it is
 * invoked, then returns Unit.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetAction
implements Function0 {
    public final ConnectionFilterFragment fragment;

    public ResetAction(ConnectionFilterFragment connectionFilterFragment) {
        this.fragment = connectionFilterFragment;
    }

    @Override
    public final Object invoke() {
        this.fragment.openSuggestion(false);
        return Unit.INSTANCE;
    }
}
