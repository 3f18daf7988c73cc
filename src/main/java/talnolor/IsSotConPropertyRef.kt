/*
 * Mutable property reference to a Connection's _isSotCon flag, reading and writing it on the bound
 * receiver. set casts the new value to Boolean.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class IsSotConPropertyRef(connection: Connection) :
    MutablePropertyReference0Impl(connection, Connection::class.java, "_isSotCon", "get_isSotCon()Z", 0) {
    override fun get(): Any? = (receiver as Connection)._isSotCon

    override fun set(value: Any?) {
        (receiver as Connection)._isSotCon = value as Boolean
    }

}
