/*
 * A mutable property reference bound to a GraphInputRequest that reads and writes its _input
 * field. set casts the value, so anything other than an HCIStructGraphInputReference or null
 * throws.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class InputReferenceProperty(
    receiver: GraphInputRequest
) : MutablePropertyReference0Impl(
    receiver,
    GraphInputRequest::class.java,
    "_input",
    "get_input()Lde/talnolor/hci/model/HCIStructGraphInputReference;",
    0
) {

    override fun get(): Any? = (receiver as GraphInputRequest)._input

    override fun set(value: Any?) {
        (receiver as GraphInputRequest)._input = value as HCIStructGraphInputReference?
    }

}
