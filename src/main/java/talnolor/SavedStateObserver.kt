/*
 * Ties a result callback to a lifecycle: on start it registers the callback under its key and
 * delivers any results waiting for that key. On stop only the callback is removed, so a later
 * start registers it again. On destroy the key is unregistered from the registry.
 */
package talnolor

import androidx.activity.result.ActivityResult as PendingActivityResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class SavedStateObserver(
    private val registry: ResultRegistry,
    private val key: String,
    private val callback: ResultCallback<Any?>,
    private val resultHolder: ResultContract<*, Any?>,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_START == event) {
            val callbacks = registry.keyToCallback;
            // Registered before the pending results are delivered, so the callback is in place by
            // the time they arrive.
            callbacks.put(key, ResultRegistry.CallbackEntry(resultHolder, callback));

            val pendingResults = registry.parsedPendingResults;
            if (pendingResults.containsKey(key)) {
                val pendingResult = pendingResults[key];
                // Removed before the callback runs, so each pending result is delivered once.
                pendingResults.remove(key);
                callback.onResult(pendingResult)
            }

            val bundle = registry.pendingResults;
            val pendingActivityResult = BundleUtils.getParcelable(
                bundle,
                key,
                PendingActivityResult::class.java
            );
            if (pendingActivityResult != null) {
                bundle.remove(key);
                // A raw activity result stored in the bundle is turned into the callback's type by
                // resultHolder.parseResult.
                callback.onResult(resultHolder.parseResult(pendingActivityResult.data, pendingActivityResult.resultCode))
            }
        } else if (Lifecycle.Event.ON_STOP == event) {
            registry.keyToCallback.remove(key);
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            registry.unregister(key);
        }
    }
}
