/*
 * Coroutine exception handler, registered under the given context key, that discards every
 * exception passed to it, so failures routed here are neither logged nor rethrown.
 */
package talnolor;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class IgnoringExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext context, Throwable exception) {
        // exceptions are ignored
    }

    public IgnoringExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }
}
