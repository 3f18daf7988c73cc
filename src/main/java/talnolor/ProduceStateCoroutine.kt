package talnolor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the coroutine that runs [producer] on [state], bound to the context of the launching scope.
 */
public fun <T> produceStateCoroutine(
    producer: suspend ProduceStateScope<T>.() -> Unit,
    state: MutableState<T>
): suspend CoroutineScope.() -> Unit = {
    producer(ContextualMutableState(state, coroutineContext))
}
