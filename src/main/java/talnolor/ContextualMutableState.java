/*
 * Pairs a MutableState with a CoroutineContext so that one object can act as state, as a
 * destructurable value/setter pair and as a producer scope. Every read and write reaches the
 * delegate.
 */
package talnolor;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProduceStateScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Mutable state that passes reads and writes to its delegate and exposes a coroutine context: the
 * scope of a state producer (see produceStateCoroutine).
 */
public final class ContextualMutableState<T>
implements ScopedState<T>, MutableState<T>, ProduceStateScope<T>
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
        delegate.setValue(t);
    }

    @Override
    public T component1()
    {
        return getValue();
    }

    @Override
    public Function1<T, Unit> component2()
    {
        // A new setter lambda is created on each call to component2.
        return value -> {
            setValue(value);
            return Unit.INSTANCE;
        };
    }

    @Override
    public CoroutineContext getScope()
    {
        return scope;
    }

    /**
     * getScope and getCoroutineContext both return the context given to the constructor.
     */
    @Override
    public CoroutineContext getCoroutineContext()
    {
        return scope;
    }

    @Override
    public Object awaitDispose(Function0<Unit> onDispose, Continuation<?> continuation)
    {
        // Suspension until disposal is delegated to ProduceStateDisposal, and the continuation is
        // passed on with its type argument erased.
        return ProduceStateDisposal.awaitDispose(onDispose, (Continuation) continuation);
    }
}
