/*
 * Unchecked exception that carries another throwable as its cause.
 */
package talnolor;

public final class WrappedException extends RuntimeException {

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
