package talnolor

import java.io.Serializable

class ResultDispatchRunnable(
    private val registry: HostResultRegistry,
    private val index: Int,
    private val result: ActivityResultHolder,
) : Runnable {
    override fun run() {
        val fileReference = result.value as Serializable
        with(registry) {
            // If the request code is not registered, the result is dropped.
            val key = requestCodeToKey[index] ?: return
            val activityResultLauncher = keyToCallback[key]
            // With no live callback, the result is parked in parsedPendingResults, replacing any raw
            // entry, so it can be delivered later.
            if (activityResultLauncher == null || activityResultLauncher.callback == null) {
                pendingResults.remove(key)
                parsedPendingResults[key] = fileReference
                return
            }

            val callback = activityResultLauncher.callback!!
            // Removing the key first means the result is delivered at most once, and only for a
            // launched key.
            if (launchedKeys.remove(key)) {
                callback.onResult(fileReference)
            }
        }
    }
}
