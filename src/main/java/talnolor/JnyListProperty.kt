/*
 * Exposes SmartVmsInfo.jnyList as a bound mutable property reference under the name _jnyL; set
 * casts any value to List without checking its elements.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class JnyListProperty(dn: SmartVmsInfo) : MutablePropertyReference0Impl(
    dn, SmartVmsInfo::class.java, "_jnyL", "get_jnyL()Ljava/util/List;", 0
) {
    override fun get(): Any? {
        return (receiver as SmartVmsInfo).jnyList
    }

    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as SmartVmsInfo).jnyList = value as List<Nothing>
    }
}
