/*
 * A single function object whose behaviour is chosen by `kind`. Kind 0 submits the argument list
 * to the owner's list consumer, if one exists, and returns `Unit`. Any other kind treats the owner
 * as a `PushAboDao` and runs blocking queries for connection, interval and journey subscriptions.
 * It returns true as soon as one of them does.
 */
package talnolor

import androidx.room.util.performBlocking

class SwitchingFunction2 (val kind: Int, val owner: Any?) : Function1<Any?, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?): Any {
        when (this.kind) {
            0 -> {
                (this.owner as ListOwner).listConsumer?.submit(param as List<Nothing>)
                return Unit
            }
            else -> {
                val dao = this.owner as PushAboDao
                // `||` short-circuits, so later queries run only when the earlier ones return
                // false.
                return performBlocking(dao.database, true, false, HasConnectionAboQuery()) as Boolean || performBlocking(dao.database, true, false, HasIntervalAboQuery()) as Boolean || performBlocking(dao.database, true, false, HasJourneyAboQuery()) as Boolean
            }
        }
    }
}
