package de.talnolor.data

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/** The abo base under its other name. */
typealias Abo = PushAbo

/**
 * A push subscription (abo): its server [id], the weekdays it repeats on (Monday first; none set
 * means a one-off abo), the changes it reports ([monitorFlags]), the channels it is sent to and
 * when and how notifications come.
 */
@Serializable
abstract class PushAbo {

    /** The kinds of abo whose messages a message list shows, in the order the list screen passes them. */
    enum class AboType {
        REGION_PUSH,
        JOURNEY_PUSH,
        STATION_PUSH,
    }

    /** The server's subscription id; empty while the abo is not stored on the server. */
    abstract var id: String

    var status: Status = Status.NONE

    var selectedWeekdays: BooleanArray = BooleanArray(7)

    var partDescription: String? = null

    var monitorFlags: MutableList<String>? = null

    var endDate: LocalDate? = null

    var subscribedChannelIds: MutableList<String> = mutableListOf()

    var noSound: Boolean = false

    var pauseLimit: Instant? = null

    /** Minutes before departure to report a departure without real-time data, -1 if unset. */
    var notifyDepartureWithoutRTMin: Int = -1

    var notifyLeadTime: Int = 20

    var notifyInitialDelay: Int = 5

    /** True when at least one weekday is selected, so the abo repeats. */
    val isRepetitionSet: Boolean
        get() = selectedWeekdays.any { it }

    open val startLocationName: String?
        get() = null

    open val destinationLocationName: String?
        get() = null

    abstract fun createCopy(): Abo

    /** Copies the state held by this base class to [other]. */
    fun copyPropertiesTo(other: PushAbo) {
        other.id = id
        other.status = status
        other.selectedWeekdays = selectedWeekdays.copyOf()
        other.partDescription = partDescription
        other.monitorFlags = monitorFlags?.toMutableList()
        other.endDate = endDate
        other.subscribedChannelIds = subscribedChannelIds.toMutableList()
        other.noSound = noSound
        other.pauseLimit = pauseLimit
        other.notifyDepartureWithoutRTMin = notifyDepartureWithoutRTMin
        other.notifyLeadTime = notifyLeadTime
        other.notifyInitialDelay = notifyInitialDelay
    }

    /** Adds the comma-separated [flags] that are not set yet. */
    fun addMonitorFlags(flags: String) {
        val list = monitorFlags ?: mutableListOf<String>().also { monitorFlags = it }
        for (flag in flags.split(',').filter { it.isNotEmpty() }) {
            if (flag !in list) {
                list.add(flag)
            }
        }
    }

    /** Removes the comma-separated [flags]. */
    fun removeMonitorFlags(flags: String) {
        monitorFlags?.removeAll(flags.split(','))
    }

    /** The server state of a subscription. */
    enum class Status {
        NONE,
        ACTIVE,
        DEACTIVATED_BY_USER,
        END_OF_MONITORING,
        EXPIRED,
        INVALID,
        MONITORING,
        NOT_MATCHING,
        SNOOZED_TODAY,
    }

    companion object {
        /** The intent extra that names the subscription (its server id) a notification is about. */
        const val INTENT_EXTRA_SID = "de.talnolor.extra.SUBSCRIPTION_ID"
    }
}
