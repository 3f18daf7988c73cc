/*
 * Cancels the held future without interrupting its running thread, whatever cause is passed.
 */
package talnolor

import java.util.concurrent.Future

class CancelOnThrowHandler(val future: Future<*>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        this.future.cancel(false);
    }
}
