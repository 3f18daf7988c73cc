package de.talnolor.data

import kotlinx.datetime.atTime
import talnolor.TalnolorRequestParams
import kotlinx.datetime.LocalTime as LocalTimeValue
import talnolor.RequestParamsSerializer
import talnolor.RequestType3 as RequestType
import kotlinx.serialization.Serializable

@Serializable
data class IntervalPushAbo(
    @Serializable(with = RequestParamsSerializer::class)
    override var reqParams: TalnolorRequestParams,
    override val baimCtxRecon: String? = null
) : Abo(), AboSettings {
    override var id: String = ""

    companion object {
        /**
         * Minutes since midnight, e.g. 07:30 gives 450.
         */
        fun toMinutesOfDay(time: LocalTimeValue) = time.hour * 60 + time.minute

        fun fromMinutesOfDay(minutes: Int): LocalTimeValue {
            // A negative count is moved forward one day and a count of 1440 or more wraps through
            // the hour modulo, e.g. -30 gives 23:30 and 1500 gives 01:00.
            val m = if (minutes < 0) minutes + 24 * 60 else minutes
            return LocalTimeValue(m / 60 % 24, m % 60)
        }
    }

    override val startLocationName: String?
        get() = reqParams.start?.name

    override val destinationLocationName: String?
        get() = reqParams.targetLocation?.name

    /**
     * Requires dateTime to be set, since the !! throws otherwise.
     */
    fun getIntervalBegin(): LocalTimeValue = reqParams.dateTime!!.time

    /**
     * The end wraps past midnight, e.g. 22:00 plus 180 minutes gives 01:00; it is null without a
     * dateTime.
     */
    fun getIntervalEnd(): LocalTimeValue? {
        reqParams.dateTime?.let {
            val begin = toMinutesOfDay(it.time)
            return fromMinutesOfDay(begin + reqParams.period)
        }
        return null
    }

    /**
     * Moves the start and keeps the old end unless the period would leave minPeriod..maxPeriod, in
     * which case the end is clamped; it does nothing without a dateTime.
     */
    fun setIntervalBegin(time: LocalTimeValue, maxPeriod: Int, minPeriod: Int) {
        val dateTime = reqParams.dateTime ?: return
        var newStart = toMinutesOfDay(time)
        var oldEnd = toMinutesOfDay(dateTime.time) + reqParams.period

        // A gap over 12 hours is read as crossing midnight, e.g. new start 23:00 (1380) and old
        // end 01:00 (60) make oldEnd 1500, so the period is 120.
        if (oldEnd - newStart > 12 * 60) {
            newStart += 24 * 60
        } else if (newStart - oldEnd > 12 * 60) {
            oldEnd += 24 * 60
        }

        val newEnd = when {
            oldEnd < newStart + minPeriod -> newStart + minPeriod
            oldEnd > newStart + maxPeriod -> newStart + maxPeriod
            else -> oldEnd
        }
        val newParams = reqParams
                .copyWithOverrides(dateTime = dateTime.date.atTime(time),
                        period = newEnd - newStart)
        reqParams = newParams
    }

    /**
     * Moves the end and keeps the start unless the period would leave minPeriod..maxPeriod, in
     * which case the start is shifted.
     */
    fun setIntervalEnd(time: LocalTimeValue, maxPeriod: Int, minPeriod: Int) {
        val dateTime = reqParams.dateTime ?: return
        var oldStart = toMinutesOfDay(dateTime.time)
        var newEnd = toMinutesOfDay(time)
        if (newEnd - oldStart > 12 * 60) {
            oldStart += 24 * 60
        } else if (oldStart - newEnd > 12 * 60) {
            newEnd += 24 * 60
        }

        // With newEnd 600, maxPeriod 120 and minPeriod 30, the start must lie between 480 and 570.
        val minStart = newEnd - maxPeriod
        val maxStart = newEnd - minPeriod

        val newStart = when {
            oldStart < minStart -> minStart
            oldStart > maxStart -> maxStart
            else -> oldStart
        }

        val newParams = reqParams
                .copyWithOverrides(dateTime = dateTime.date.atTime(fromMinutesOfDay(newStart)),
                        period = newEnd - newStart)
        reqParams = newParams
    }

    override fun toString() = "IntervalPushAbo(reqParams=$reqParams, baimCtxRecon=$baimCtxRecon)"

    override fun setBaimEnabled(enabled: Boolean) {
        super.setBaimEnabled(enabled)
    }

    override fun createCopy(): Abo =
            IntervalPushAbo(
                    reqParams.copyWithOverrides(),
                    baimCtxRecon = baimCtxRecon).also { copyPropertiesTo(it) }

    /**
     * Setzt die Attribute (Reisewünsche) des Abos. Die RingReq wird auf "normal"
     * abgeändert.
     */
    fun setRequestParams(newReqParams: TalnolorRequestParams) {
        // Any request type on the given parameters is replaced with NORMAL.
        reqParams = newReqParams
                .copyWithOverrides(requestType = RequestType.NORMAL)
    }

    /**
     * Equality ignores id and the properties inherited from Abo.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntervalPushAbo) return false
        if (reqParams != other.reqParams) return false
        if (baimCtxRecon != other.baimCtxRecon) return false
        return true
    }

    override fun hashCode(): Int {
        // Equal objects need the same hash, so equal reqParams must give the same request string.
        var result = reqParams.toRequestString(0).hashCode()
        result = 31 * result + (baimCtxRecon?.hashCode() ?: 0)
        return result
    }

}
