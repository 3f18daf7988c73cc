/*
 * A shared CancellationException whose fillInStackTrace records StackTraces.EMPTY instead of
 * capturing the call stack, so throwing INSTANCE walks no stack.
 */
package talnolor;

import java.util.concurrent.CancellationException;

public final class StacklessCancellationException
extends CancellationException {
    public static final StacklessCancellationException INSTANCE = new StacklessCancellationException();

    @Override
    public final Throwable fillInStackTrace() {
        this.setStackTrace(StackTraces.EMPTY);
        return this;
    }
}
