/*
 * Dismiss-style callback that, on each invocation, hands the stored MessageGroup to the stored
 * one-argument action and returns Unit, leaving it to the action what dismissal does.
 */
package talnolor;

import de.talnolor.utils.MessagePresenterUtilsKt;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SheetDismissAction implements Function0 {
    public final Function1 action;
    public final MessageGroup group;

    public SheetDismissAction(Function1 action, MessageGroup group) {
        this.action = action;
        this.group = group;
    }

    @Override
    public final Object invoke() {
        List<MessageDisplayMode> list = MessagePresenterUtilsKt.compactDisplayModes;
        this.action.invoke(this.group);
        return Unit.INSTANCE;
    }
}
