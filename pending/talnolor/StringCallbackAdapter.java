package talnolor;

public final class StringCallbackAdapter implements Function1
{
    public final InvokableAction callback;
    
    public StringCallbackAdapter(final InvokableAction callback) {
        this.callback = callback;
    }
    
    @Override
    public Object invoke(final Object o) {
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
