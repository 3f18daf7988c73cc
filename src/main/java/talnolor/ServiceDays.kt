package talnolor

import kotlinx.serialization.Serializable

/**
 * The days a subscription is watched: from [dateBegin] to [dateEnd] (`yyyyMMdd`), either on the
 * days set in [dayBitfield] (one character per day from [dateBegin]) or on the [weekdays]
 * (seven characters, Monday first), optionally only from [timeBegin] to [timeEnd], and paused
 * until [pauseLimit].
 */
@Serializable
class ServiceDays(
    val dateBegin: String,
    var dateEnd: String? = null,
    var weekdays: String? = null,
) {
    var dayBitfield: String? = null
    var timeBegin: String? = null
    var timeEnd: String? = null
    var pauseLimit: String? = null
}
