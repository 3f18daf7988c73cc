package talnolor;

import androidx.compose.runtime.MutableState;

/**
 * Mutable state that passes reads and writes to its delegate and exposes a coroutine context.
 */
public final class ContextualMutableState<T>
implements ScopedState<T>, MutableState<T>
{
    public final CoroutineContext scope;
    public final MutableState<T> delegate;

    public ContextualMutableState(MutableState<T> delegate, CoroutineContext scope)
    {
        this.scope = scope;
        this.delegate = delegate;
    }

    @Override
    public T getValue()
    {
        return delegate.getValue();
    }

    @Override
    public void setValue(T t)
    {
        // The delegate holds the only copy of the value; this class stores none.
        delegate.setValue(t);
    }

    @Override
    public CoroutineContext getScope()
    {
        return scope;
    }
}
