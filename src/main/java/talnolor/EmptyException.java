/*
 * RequestIoException subclass with no message of its own, optionally wrapping a cause.
 */
package talnolor;

public final class EmptyException extends RequestIoException {
    public EmptyException() {
        super(null);
    }

    public EmptyException(Throwable th) {
        super(th);
    }
}
