/*
 * Posts each lifecycle event to the front of the creating thread's handler queue as its own
 * runnable. Any earlier event is delivered before a newer one is queued.
 */
package talnolor

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class LifecycleDispatcher(provider: LifecycleOwner) {

    private val registry: LifecycleRegistry = LifecycleRegistry(provider)
    private val handler: Handler = Handler()
    private var pending: DispatchRunnable? = null

    fun dispatch(event: Lifecycle.Event) {
        // Running the previous runnable first delivers its event now if the handler has not run it
        // yet, so events reach the registry in call order.
        pending?.run()
        val runnable = DispatchRunnable(registry, event)
        pending = runnable
        handler.postAtFrontOfQueue(runnable)
    }

    class DispatchRunnable(
        private val registry: LifecycleRegistry,
        private val event: Lifecycle.Event
    ) : Runnable {
        /**
         * Stops an event from being delivered twice, once here and once from the handler.
         */
        private var dispatched = false

        override fun run() {
            if (!dispatched) {
                registry.handleLifecycleEvent(event)
                dispatched = true
            }
        }
    }
}
