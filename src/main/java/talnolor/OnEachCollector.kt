/*
 * Runs the action on each value and then forwards it, so the action finishes before downstream
 * sees the value.
 */
package talnolor

import kotlinx.coroutines.flow.FlowCollector

class OnEachCollector<T>(val collector: FlowCollector<T>, val action: suspend (value: T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
        collector.emit(value)
    }
}
