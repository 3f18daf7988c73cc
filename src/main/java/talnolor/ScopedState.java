package talnolor;

import kotlin.coroutines.CoroutineContext;

/** A state bound to a coroutine context. */
public interface ScopedState<T> {
    CoroutineContext getScope();
}
