/*
 * An unchecked exception carrying a message and, optionally, a cause.
 */
package talnolor;

public final class TalnolorException extends RuntimeException {
    public TalnolorException(String message) {
        super(message);
    }

    public TalnolorException(String message, Throwable cause) {
        super(message, cause);
    }
}
