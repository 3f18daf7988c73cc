/*
 * Reads and writes _relConsumption on an EcoParams or _rmvSortKey on an RmvSortedEntry through one
 * property object; each constructor fixes kind to 0 or 1.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable property reference shared by two receiver types; kind selects which one.
class ConsumptionProperty : MutablePropertyReference0Impl {
    val kind: Int

    constructor(zo: EcoParams) : super(
        zo, EcoParams::class.java, "_relConsumption", "get_relConsumption()I", 0
    ) {
        kind = 0
    }

    constructor(sortedEntry: RmvSortedEntry) : super(
        sortedEntry, RmvSortedEntry::class.java, "_rmvSortKey", "get_rmvSortKey()Ljava/lang/Integer;", 0
    ) {
        kind = 1
    }

    override fun get(): Any? {
        return when (kind) {
            // Any kind other than 0 is treated as the RmvSortedEntry case.
            0 -> (receiver as EcoParams)._relConsumption
            else -> (receiver as RmvSortedEntry)._rmvSortKey
        }
    }

    override fun set(value: Any?) {
        when (kind) {
            // Any Number is narrowed with toInt, so 3.9 stores 3; the other branch takes an Int or
            // null.
            0 -> (receiver as EcoParams)._relConsumption = (value as Number).toInt()
            else -> (receiver as RmvSortedEntry)._rmvSortKey = value as Int?
        }
    }
}
