/*
 * Puts two unrelated mutable fields behind one property-reference type. The constructor that is
 * called fixes kind, and get and set switch on it to reach the matching field of the bound
 * receiver.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound mutable property reference to either [RequestOptions._cfgGrpL] (kind 0) or [IdHolder._id] (kind 1).
 */
class MutableFieldReference2 : MutablePropertyReference0Impl {
    val kind: Int

    constructor(requestOptions: RequestOptions) : super(
        requestOptions,
        RequestOptions::class.java,
        "_cfgGrpL",
        "get_cfgGrpL()Ljava/util/List;",
        0
    ) {
        kind = 0
    }

    constructor(idHolder: IdHolder) : super(
        idHolder,
        IdHolder::class.java,
        "_id",
        "get_id()Ljava/lang/String;",
        0
    ) {
        kind = 1
    }

    override fun get(): Any? =
        when (kind) {
            0 -> (receiver as RequestOptions)._cfgGrpL
            else -> (receiver as IdHolder)._id
        }

    /**
     * Any kind other than 0 is treated as the IdHolder case. A value that is not a List, or not a
     * String respectively, fails its cast.
     */
    override fun set(value: Any?) {
        when (kind) {
            0 -> Unit.also {
                @Suppress("UNCHECKED_CAST")
                (receiver as RequestOptions)._cfgGrpL = value as List<Any>
            }
            else -> Unit.also { (receiver as IdHolder)._id = value as String }
        }
    }
}
