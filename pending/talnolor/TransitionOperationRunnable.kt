/*
 * Runnable that, when run, passes its stored controller to its stored operation through one call.
 */
package talnolor

import java.util.Objects

class TransitionOperationRunnable(
    val operation: androidx.fragment.app.u.c,
    val controller: androidx.fragment.app.c.g,
) : Runnable {
    override fun run() {
        if (androidx.fragment.app.l.N(2)) {
            Objects.toString(operation)
        }
        operation.c(controller)
    }
}
