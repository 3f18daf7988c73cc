package talnolor;

/**
 * Swallows every exception passed to it, so failures in a context using this handler are silently
 * dropped.
 */
public final class IgnoringExceptionHandler extends ContextElementBase implements CoroutineErrorHandler {
    @Override // talnolor.CoroutineErrorHandler
    public final void handleException(Throwable exception) {
        // exceptions are ignored
    }

    public IgnoringExceptionHandler(ExecutionContext.Key key) {
        super(key);
    }
}
