package de.talnolor.data

import talnolor.TimeWithDayOffset

/**
 * An abo for the journeys that pass a journey filter, here a product id ([pid]), on the selected
 * weekdays, optionally only between [startTime] and [endTime].
 */
class FilterPushAbo : Abo() {

    override var id: String = ""

    var pid: String? = null

    var startTime: TimeWithDayOffset? = null

    var endTime: TimeWithDayOffset? = null

    override fun createCopy(): Abo = FilterPushAbo().also {
        it.pid = pid
        it.startTime = startTime
        it.endTime = endTime
        copyPropertiesTo(it)
    }
}
