/*
 * Runs the runner's block in a live-data scope built from its live data and this coroutine's
 * context, then calls onDone.
 */
package talnolor

import androidx.lifecycle.BlockRunner
import androidx.lifecycle.LiveDataScopeImpl
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.maybeRunSuspendLambda(runner: BlockRunner<Any?>) {
    val liveDataScope = LiveDataScopeImpl(runner.liveData, this.coroutineContext)
    runner.block(liveDataScope)
    runner.onDone()
}
