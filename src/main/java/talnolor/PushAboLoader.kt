package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.talnolor.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Loads the server state of one stored push abo again (see [SubscriptionUpdater]) while [owner]
 * lives. The [TextSink] hears, on the main thread, [TextSink.onStart] once the stored abo is
 * updated, or [TextSink.setText] with the message of the failure; after [cancel] it hears nothing.
 */
class PushAboLoader(context: Context, private val owner: LifecycleOwner) {
    private val updater = SubscriptionUpdater(context)
    private var job: Job? = null

    /** Loads the abo [subscriptionId]; a load still running is cancelled first. */
    fun load(subscriptionId: String, sink: TextSink) {
        job?.cancel()
        job = owner.lifecycleScope.launch(Dispatchers.IO) {
            val scope = this
            updater.refreshSubscription(subscriptionId, object : TextSink {
                override fun setText(text: CharSequence) = post { sink.setText(text) }
                override fun onStart() = post { sink.onStart() }
                override fun onStop() = post { sink.onStop() }

                // A cancelled load reports nothing, not even the cancellation as a failure.
                private fun post(action: () -> Unit) {
                    if (scope.isActive) AppUtils.runOnUiThread { if (job === scope.coroutineContext[Job]) action() }
                }
            })
        }
    }

    /** Stops the running load. */
    fun cancel() {
        job?.cancel()
        job = null
    }
}
