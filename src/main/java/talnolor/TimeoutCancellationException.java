/*
 * Timeout cancellation whose message includes the wait in milliseconds. fillInStackTrace installs
 * the shared empty trace, so no stack is captured when it is thrown.
 */
package talnolor;

import java.util.concurrent.CancellationException;

public final class TimeoutCancellationException extends CancellationException {
    public TimeoutCancellationException(long timeoutMillis) {
        super("Timed out waiting for " + timeoutMillis + " ms");
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(StackTraces.EMPTY);
        return this;
    }
}
