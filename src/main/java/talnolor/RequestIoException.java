/*
 * IOException whose cause-only constructor copies the cause's message, using null for both when no
 * cause is given.
 */
package talnolor;

import java.io.IOException;

public class RequestIoException extends IOException {
    public RequestIoException() {
        this(null);
    }

    public RequestIoException(String message, Throwable cause) {
        super(message, cause);
    }

    public RequestIoException(Throwable cause) {
        this(cause != null ? cause.getMessage() : null, cause);
    }
}
