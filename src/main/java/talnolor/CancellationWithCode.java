/*
 * Cancellation exception that carries an integer code for the catcher to inspect.
 */
package talnolor;

import java.util.concurrent.CancellationException;

public final class CancellationWithCode extends CancellationException {
    public final int code;

    public CancellationWithCode(int code) {
        this.code = code;
    }
}
