/*
 * Bound mutable property reference over one SmartVmsInfo's common value. Set casts its argument to
 * CommonData, so any other type throws.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class CommonPropertyAccessor(info: SmartVmsInfo) : MutablePropertyReference0Impl(
    info, SmartVmsInfo::class.java, "_common", "get_common()Lde/talnolor/hci/model/HCICommon;", 0
) {
    override fun get(): Any? {
        return (receiver as SmartVmsInfo).common
    }

    override fun set(value: Any?) {
        val receiver = receiver as SmartVmsInfo
        receiver.common = value as CommonData
    }
}
