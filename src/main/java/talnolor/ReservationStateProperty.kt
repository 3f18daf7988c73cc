/*
 * Mutable property reference bound to one Connection that reads and writes its _resState field;
 * set casts the value to ResState, so any other type throws ClassCastException.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ReservationStateProperty(receiver: Connection) : MutablePropertyReference0Impl(
    receiver,
    Connection::class.java,
    "_resState",
    "get_resState()Lde/talnolor/hci/model/HCIReservationState;",
    0
) {

    override fun get(): Any? = (receiver as Connection)._resState

    override fun set(value: Any?) {
        (receiver as Connection)._resState = value as ResState
    }
}
