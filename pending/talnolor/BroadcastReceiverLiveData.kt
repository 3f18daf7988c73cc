package talnolor

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

abstract class BroadcastReceiverLiveData<T>(
    context: Context,
    taskExecutor: TaskExecutor,
) : BaseLiveData<T>(context, taskExecutor) {

    /**
     * Creates the [IntentFilter] that [receiver] is registered with.
     *
     * @return The [IntentFilter] to match against the received actions.
     */
    abstract fun createIntentFilter(): IntentFilter

    val receiver = IntentReceiver(this)

    /**
     * Registers [receiver] with the filter from [createIntentFilter].
     */
    final override fun onActive() {
        Logger.get()

        val intentFilter = createIntentFilter()
        // Registered on first observer and unregistered on last, so each register is paired with
        // exactly one unregister.
        context.registerReceiver(receiver, intentFilter)
    }

    /**
     * Unregisters [receiver].
     *
     * @see [onActive]
     */
    final override fun onInactive() {
        Logger.get()

        // Throws if the receiver is not currently registered, so this relies on the onActive
        // pairing.
        context.unregisterReceiver(receiver)
    }

    abstract fun onReceive(intent: Intent)
}
