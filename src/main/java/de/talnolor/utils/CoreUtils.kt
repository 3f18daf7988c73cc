package de.talnolor.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import org.json.JSONException
import org.json.JSONObject
import kotlin.time.Duration

/**
 * Runs [work] on the IO dispatcher while the fragment's view is started and hands the result
 * to [uiUpdate] on the main dispatcher. Meant to be called from Java.
 */
@JvmName("async")
fun <T> asyncDoNotUseInKotlin(fragment: Fragment, work: () -> T, uiUpdate: (T) -> Unit) {
    // The block restarts each time the view lifecycle re-enters STARTED, so work and uiUpdate can
    // run more than once per call and are cancelled when the view stops.
    fragment.repeatOnViewLifecycle {
        val result = withContext(Dispatchers.IO) { work() }
        withContext(Dispatchers.Main) { uiUpdate(result) }
    }
}


/**
 * Converts a Java `List<S>` to a Kotlin `List<T>` in the most direct way possible,
 * where `S` is the same or a subtype of `T`.
 *
 * Usage:
 *
 *     override fun testFun(list: java.util.List<out SubType>): List<SuperType> {
 *         ...
 *         return castJavaList<SuperType, SubType>(list)
 *     }
 */
fun <T, S : T> castJavaList(list: List<S>): List<T> {
    // Sound only because List is read-only and covariant; S values are always T values.
    @Suppress("UNCHECKED_CAST")
    return list as List<T>
}

/**
 * Launches the coroutine on the specified lifecycle [state].
 */
inline fun <T> LifecycleOwner.collectWhen(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    flow: Flow<T>,
    crossinline action: suspend (value: T) -> Unit
) = lifecycleScope.launch {
    // repeatOnLifecycle cancels the collect when the owner drops below state and starts a fresh
    // collect when it returns, so a cold flow starts over each time.
    repeatOnLifecycle(state) { flow.collect { action(it) } }
}

/**
 * Launches the coroutine on [Lifecycle.State.STARTED].
 */
fun <T> Fragment.collectWhenViewStarted(
    flow: Flow<T>,
    action: suspend (value: T) -> Unit
) = viewLifecycleOwner.collectWhen(Lifecycle.State.STARTED, flow, action)

/**
 * Runs the suspended function and rechecks the condition until true. There is an [interval]
 * in between every time the function is called. It aborts if it runs for the [count] times.
 */
suspend fun doTillItsTrue(
    count: Int,
    interval: Duration,
    check: suspend () -> Boolean
): Boolean {
    if (check()) {
        return true
    } else {
        // check runs at most count times with count - 1 delays between runs; count 3 and 1s
        // interval waits up to 2s. A count of 0 or less still checks once.
        for (i in 1 until count) {
            delay(interval)
            if (check()) {
                return true
            }
        }
    }
    return false
}

fun JSONObject.getDoubleOrNull(key: String) : Double? {
    return try {
        // getDouble also converts numeric strings and throws on missing or non-numeric values; any
        // such failure yields null.
        getDouble(key)
    } catch (je: JSONException) {
        null
    }
}

fun JSONObject.getIntOrNull(key: String) : Int? {
    return try {
        getInt(key)
    } catch (je: JSONException) {
        null
    }
}

fun JSONObject.getStringOrNull(key: String) : String? {
    return try {
        getString(key)
    } catch (je: JSONException) {
        null
    }
}

fun isItTrue(boolean: Boolean?): Boolean {
    // Null counts as false.
    return boolean == true
}

/**
 * Wrapper function for repeatOnLifecycle to launch and run a block in a new coroutine when view lifecycle is at least [state].
 */
inline fun Fragment.repeatOnViewLifecycle(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    crossinline block: suspend CoroutineScope.() -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        // viewLifecycleOwner throws if the fragment has no view, so call this only between
        // onCreateView and onDestroyView.
        viewLifecycleOwner.repeatOnLifecycle(state) { block() }
    }
}



fun Int.toStringWithLeadingZeros(amount: Int): String {
    // Never truncates: 7 with amount 3 gives "007", 1234 stays "1234".
    return this.toString().padStart(amount, '0')
}
