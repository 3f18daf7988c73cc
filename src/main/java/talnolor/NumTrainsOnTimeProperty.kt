/*
 * Exposes the _numTrainsOnTime field of a given PunctualityStatistics as a mutable property
 * reference; set converts any Number to Int before storing it.
 */
package talnolor

import kotlin.jvm.internal.MutablePropertyReference0Impl

class NumTrainsOnTimeProperty(kData: PunctualityStatistics) : MutablePropertyReference0Impl(
    kData,
    PunctualityStatistics::class.java,
    "_numTrainsOnTime",
    "get_numTrainsOnTime()I",
    0
) {
    override fun get(): Any? = (receiver as PunctualityStatistics)._numTrainsOnTime

    override fun set(value: Any?) {
        (receiver as PunctualityStatistics)._numTrainsOnTime = (value as Number).toInt()
    }
}
