package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound property reference to the `_id` of an [IdRecord].
 */
class IdProperty(record: IdRecord) :
    MutablePropertyReference0Impl(record, IdRecord::class.java, "_id", "get_id()I", 0) {

    /**
     * Returns the value boxed as Any? from the receiver's `_id`.
     */
    override fun get(): Any? {
        return (receiver as IdRecord)._id
    }

    override fun set(value: Any?) {
        (receiver as IdRecord)._id = (value as Number).toInt()
    }
}
