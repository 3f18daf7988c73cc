/*
 * A cancellation exception that skips capturing a stack trace and uses a shared empty trace
 * whenever the trace is filled in.
 */
package talnolor;

import java.util.concurrent.CancellationException;

public final class CancellationWithoutStackException extends CancellationException {
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(StackTraces.EMPTY);
        return this;
    }

    public CancellationWithoutStackException(String message) {
        super(message);
    }
}
