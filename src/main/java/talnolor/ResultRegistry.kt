package talnolor

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.lifecycle.LifecycleOwner

/**
 * Keeps the activity results of the app's own result contracts by key: a result that arrives while
 * its receiver is stopped waits in [pendingResults] (raw) or [parsedPendingResults] (parsed) until
 * the receiver is started again ([SavedStateObserver]).
 */
open class ResultRegistry {
    /** A started receiver of results: the contract that parses them and the callback told them. */
    class CallbackEntry(val contract: ResultContract<*, Any?>, val callback: ResultCallback<Any?>)

    /** The receivers that are started now, by key. */
    val keyToCallback: MutableMap<String, CallbackEntry> = HashMap()

    /** Parsed results waiting for their receiver, by key. */
    val parsedPendingResults: MutableMap<String, Any?> = HashMap()

    /** Raw results ([ActivityResult]) waiting for their receiver, by key. */
    val pendingResults: Bundle = Bundle()

    /**
     * Registers [callback] for the results under [key] while [owner] is started; results that came
     * while it was stopped are delivered when it starts.
     */
    fun register(key: String, owner: LifecycleOwner, contract: ResultContract<*, Any?>, callback: ResultCallback<Any?>) {
        owner.lifecycle.addObserver(SavedStateObserver(this, key, callback, contract))
    }

    /**
     * Takes the result of the activity launched under [key]: a started receiver is told it at once,
     * else it is kept until its receiver starts.
     */
    fun dispatchResult(key: String, resultCode: Int, data: Intent?) {
        val entry = keyToCallback[key]
        if (entry != null) {
            entry.callback.onResult(entry.contract.parseResult(data, resultCode))
            return
        }
        parsedPendingResults.remove(key)
        pendingResults.putParcelable(key, ActivityResult(resultCode, data))
    }

    /** Forgets the receiver and any waiting result under [key]. */
    fun unregister(key: String) {
        keyToCallback.remove(key)
        parsedPendingResults.remove(key)
        pendingResults.remove(key)
    }
}
