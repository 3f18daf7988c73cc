/*
 * Mutable property reference bound to one TripSearchRequest; get and set read and write its
 * bfIOSEnd through the receiver.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

/* synthetic class */
public class BfIosEndProperty(request: TripSearchRequest) : MutablePropertyReference0Impl(request,
    TripSearchRequest::class.java, "bfIOSEnd", "getBfIOSEnd()Ljava/lang/String;", 0) {
    /**
     * A value that is not a String or null makes this cast throw ClassCastException.
     */
    override fun set(newValue: Any?) {
        ((receiver) as TripSearchRequest).bfIOSEnd = newValue as String?
    }

    override fun get(): Any? {
        return ((receiver) as TripSearchRequest).bfIOSEnd
    }
}
