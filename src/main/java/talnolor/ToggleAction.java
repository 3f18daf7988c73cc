/*
 * When invoked, calls the state's onToggle with the opposite of its checked flag, so checked true
 * sends false, and returns Unit.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0 {
    public final ToggleState action;

    public ToggleAction(ToggleState toggleState) {
        this.action = toggleState;
    }

    @Override
    public final Object invoke() {
        ToggleState action = this.action;
        action.onToggle.invoke(!action.checked);
        return Unit.INSTANCE;
    }
}
