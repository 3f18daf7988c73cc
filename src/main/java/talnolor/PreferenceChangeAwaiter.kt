/*
 * Resumes a waiting coroutine with the SharedPreferences once the watched key changes. Clearing
 * the shared reference before resuming stops later changes from resuming the same continuation
 * again.
 */
package talnolor

import android.content.SharedPreferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class PreferenceChangeAwaiter(
    val key: String,
    val continuationRef: Ref.ObjectRef<Continuation<SharedPreferences?>?>
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(
        preferences: SharedPreferences?,
        changedKey: String?
    ) {
        // Changes to any other key are ignored.
        if (changedKey == key) {
            val continuation = continuationRef.element
            continuationRef.element = null
            continuation?.resume(preferences)
        }
    }
}
