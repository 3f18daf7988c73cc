/*
 * Resumable callback that exposes a CoroutineContext and receives the outcome as an Object.
 */
package talnolor;

import kotlin.coroutines.CoroutineContext;

public interface Continuation<T>
{
    CoroutineContext getContext();
    void resumeWith(Object result);
}
