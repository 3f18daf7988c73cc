/*
 * Runs a stored action and returns Unit; the mode decides how a missing action is handled.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalInvoker implements Function0
{
    public final Function0 action;
    public final int mode;

    public ConditionalInvoker(int mode, Function0 action)
    {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke()
    {
        switch (mode)
        {
            // Mode 0 calls the action without a check, so it needs an action that is not null.
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            // Every other mode skips a null action and still returns Unit.
            default:
                final var action = this.action;
                if (action != null)
                {
                    action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
