/*
 * Polls the checker's connector forever, emitting its valid tickets every 30 seconds until the
 * collecting coroutine is cancelled.
 */
package talnolor

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ActiveTicketsCollector(private val checker: TicketChecker) {
    suspend fun collect(collector: FlowCollector<List<*>>) {
        while (true) {
            // The connector is read anew on each round; while it is null an empty list is emitted.
            val connector = checker.connector

            val value = connector?.getValidTicketsList(checker.context) ?: listOf()
            collector.emit(value)

            // delay 30 seconds
            delay(30 * 1000L)
        }
    }
}
