/*
 * Builds the short summary text shown for a push subscription, shows a missing-data message, and
 * maps subscription types to integer codes. getAddInfo picks a date-time from the subscription,
 * describes the selected weekdays as a fixed phrase or as a list of short names, then adds the
 * time, an interval end or journey name, and finally the channel text from getActiveChannelsText.
 * Channel text appears only when the MainConfig flag for channel management is on. The
 * missing-data message is a toast on tablets and an OK dialog elsewhere.
 */
package de.talnolor.utils

import android.content.Context

import androidx.appcompat.app.AlertDialog

import de.talnolor.app.MainConfig
import de.talnolor.common.R
import de.talnolor.data.Abo
import de.talnolor.data.AboSettings
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.JourneyPushAbo

import kotlinx.datetime.LocalDateTime
import talnolor.PushChannelStorage

object PushUtils {

    @JvmStatic
    fun getActiveChannelsText(context: Context, abo: Abo): String =
        if (!MainConfig.instance.getBoolean("PUSH_ENABLE_CHANNEL_MANAGEMENT", false) || abo.subscribedChannelIds.isEmpty()) "" else {
            val channels = StringBuilder()
            PushChannelStorage.loadChannels(context, abo.subscribedChannelIds).forEachIndexed { i, c ->
                channels.append(if (i == 0) "" else ", ")
                channels.append(c.name)
            }
            context.resources.getString(R.string.haf_push_active_channel, channels.toString())
        }

    // CHECKSTYLE:OFF

    @JvmStatic
    fun getAddInfo(context: Context, abo: Abo): String {
        var dateTime: LocalDateTime? = null
        // A JourneyPushAbo without a departure time falls through to the AboSettings check; any
        // other subscription gets only the channel text.
        if (abo is JourneyPushAbo && abo.journeyDepartureTime != null) {
            dateTime = abo.journeyDepartureTime
        } else if (abo is AboSettings) {
            dateTime = abo.reqParams.dateTime
        } else {
            return getActiveChannelsText(context, abo)
        }
        val weekdays = abo.selectedWeekdays

        val addInfo = StringBuilder()
        val weekdaysName = context.resources.getStringArray(R.array.haf_push_weekdays_text_short_array)
        // selectedWeekdays is read at indices 0..6, so it needs at least seven entries.
        val monday2friday = booleanArrayOf(true, true, true, true, true, false, false)
        val allweek = booleanArrayOf(true, true, true, true, true, true, true)

        // special case monday to friday
        var tempText = context.resources.getString(R.string.haf_push_repeat_short_monday_to_friday)
        // Needs an exact match, so five weekdays plus Saturday do not count as this phrase.
        for (i in 0..6) {
            if (monday2friday[i] != weekdays[i]) {
                tempText = ""
                break
            }
        }
        addInfo.append(tempText)

        // special case every day
        if (addInfo.isEmpty()) {
            tempText = context.resources.getString(R.string.haf_push_repeat_short_every_day)
            for (i in 0..6) {
                if (allweek[i] != weekdays[i]) {
                    tempText = ""
                    break
                }
            }
            addInfo.append(tempText)
        }

        // just enums all weekdays counts
        if (addInfo.isEmpty()) {
            // Fallback listing, e.g. flags true, false, true, then all false, give "name0, name2";
            // it stays empty if no day is set.
            for (i in weekdays.indices) {
                if (weekdays[i]) {
                    addInfo.append(if (addInfo.isEmpty()) "" else ", ")
                    addInfo.append(weekdaysName[i])
                }
            }
        }
        if (dateTime != null) {
            // The date is shown only when no weekday text was produced, that is when no day is
            // selected.
            if (addInfo.isEmpty()) {
                addInfo.append(DateTimeFormatter.getDateString(dateTime.date, context, DateFormatType.NORMAL))
            }
            addInfo.append(", ")
            addInfo.append(DateTimeFormatter.getTimeString(dateTime.time, context))
        }
        // The interval end is joined to the start time with "-".
        if (abo is IntervalPushAbo && abo.reqParams.period > 0 && dateTime != null) { // add interval end time only if interval is set and dateTime is valid
            addInfo.append("-")
            addInfo.append(DateTimeFormatter.getTimeString(abo.getIntervalEnd()!!, context))
        } else if (abo is JourneyPushAbo) { // add journey name next to time
            addInfo.append(", ")
            addInfo.append(abo.journey.name)
        }
        addInfo.append(getActiveChannelsText(context, abo))
        return addInfo.toString()
    }
    // CHECKSTYLE:ON

    @JvmStatic
    fun showMissingDataMessage(context: Context, tabletView: Boolean) {
        if (tabletView) {
            UiUtils.showToast(context, R.string.haf_error_push_missing_data)
        } else {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(R.string.haf_error_push_missing_data)
                .setPositiveButton(R.string.haf_ok, null)
            builder.show()
        }
    }

    /**
     * A null subscription and any unlisted type both give 0.
     */
    fun getModeForAbo(abo: Abo?): Int = when {
        abo is ConnectionPushAbo -> 1
        abo is IntervalPushAbo -> 2
        abo is JourneyPushAbo -> 4
        else -> 0
    }
}
