/*
 * Wraps work in Guava ListenableFutures through CallbackToFutureAdapter: runAsFuture gives a plain
 * block and debug tag to a TaskExecutor, launchFuture runs a suspend block in a coroutine context,
 * and each resolver receives the future's completer.
 */
package talnolor

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

public fun <T> TaskExecutor.runAsFuture(
    debugTag: String,
    block: () -> T
): ListenableFuture<T> {
    return CallbackToFutureAdapter.getFuture(ExecutorFutureResolver(this, debugTag, block))
}

public fun <T> launchFuture(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): ListenableFuture<T> {
    return CallbackToFutureAdapter.getFuture(CoroutineFutureResolver(context, block))
}
