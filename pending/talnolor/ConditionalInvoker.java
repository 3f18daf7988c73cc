package talnolor;

public final class ConditionalInvoker implements Callback
{
    public final Callback action;
    public final int mode;

    public ConditionalInvoker(int mode, Callback action)
    {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke()
    {
        // Mode 0 assumes a non-null action; any other mode skips a null action quietly.
        switch (mode)
        {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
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
