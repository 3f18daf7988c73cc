/*
 * Prepares a request for a push subscription (abo) and opens its detail screen. load either reuses
 * pendingRequest with a fresh time or fills it through one of three paths. The two direct paths
 * end in Callback.onDone, and the search path passes the callback to PushAboCallback.
 * computeRequestTime holds the date arithmetic shared by these paths. openDetails branches on the
 * abo's concrete type, and DetailsLoadListener closes loadingDialog and shows a toast or
 * connection details.
 */
package talnolor

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.Abo
import de.talnolor.data.AboSettings
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.push.PushEventRepository
import de.talnolor.model.Connection
import de.talnolor.model.StopPoint
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.minutesUntil
import de.talnolor.utils.plusMinutes
import de.talnolor.utils.putRequestParams

import java.time.LocalDate

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class PushAboActions(
    val abo: Abo
) {
    /**
     * Once set, load only refreshes this request's date and time instead of rebuilding it.
     */
    var pendingRequest: TalnolorRequestParams? = null
    var loadingDialog: AlertDialog? = null

    /**
     * @param callback The method [Callback.onDone] is invoked once [pendingRequest] is loaded
     */
    fun load(context: Context, callback: Callback) {
        // Fast path: a request prepared earlier keeps every parameter except dateTime, which is
        // recomputed, and onDone runs at once.
        pendingRequest?.let { reqParams ->
            pendingRequest = reqParams.copyWithOverrides(dateTime = computeRequestTime())

            callback.onDone()

            return
        }


        // With this flag on, only ConnectionPushAbo is handled: repeating abos search through
        // PushAboController, and single ones build a detail request from the stored connection.
        // With the flag off, loadFromAbo casts to ConnectionPushAbo and throws for other abo
        // kinds.
        if (MainConfig.instance.getBoolean("PUSH_ALTERNATIVES_USE_SOT", false)) {
            if (abo.isRepetitionSet) {
                if (abo is ConnectionPushAbo) {
                    PushAboController(context, abo).search(PushAboCallback(this, callback))
                }
            } else {
                if (abo is ConnectionPushAbo) {
                    loadFromConnection(abo.connection, callback)
                }
            }
        } else {
            loadFromAbo(callback)
        }
    }

    /**
     * Non-repeating abos use their stored time, and repeating ones search for the relevant day by
     * type. The result falls back to now when no value is found.
     */
    fun computeRequestTime(): DateTime2 {
        var result: DateTime2? = null
        val now = DateTimeUtils.nowAsSystemDateTime()

        if (!abo.isRepetitionSet) {
            if (abo is AboSettings) {
                result = abo.reqParams.dateTime
            } else if (abo is JourneyPushAbo) {
                result = abo.journeyDepartureTime
            }
        } else {
            if (abo is IntervalPushAbo) {
                val weekdayShift = now.toDate().localDate.toEpochDay()
                // Yesterday's epoch day, clamped to Int range before the subtraction; the search
                // covers yesterday and the six days after it.
                val epochDay = weekdayShift.coerceAtLeast(Int.MIN_VALUE.toLong())
                    .coerceAtMost(Int.MAX_VALUE.toLong())
                    .toInt() - 1 // start from the previous day
                // Weekday index of the start day, in the same order as selectedWeekdays.
                val weekDayOfEpochDay = weekdayIndex(Date2(LocalDate.ofEpochDay(epochDay.toLong())))

                var offsetAddition = 0
                run {
                    var forwardSteps = weekDayOfEpochDay

                    while (forwardSteps <= weekDayOfEpochDay + 6) {
                        // Wraps the index into 0..6; e.g. a start index of 5 makes steps 5..11
                        // check indices 5, 6, 0, 1, 2, 3, 4.
                        val actualStep = if (forwardSteps >= 7) {
                            forwardSteps - 7
                        } else {
                            forwardSteps
                        }

                        if (abo.selectedWeekdays[actualStep]) {
                            val xp2 = DateTime2(
                                Date2(LocalDate.ofEpochDay((epochDay + forwardSteps - weekDayOfEpochDay).toLong())),
                                abo.intervalBegin
                            )
                            // A day still counts while now is at most intervalBegin plus the
                            // duration plus 180 minutes, so yesterday can win after midnight: a
                            // 23:00 begin with a 60-minute duration gives a limit of 03:00 today.
                            if (now <= xp2.plusMinutes(abo.reqParams.durationMinutes, AppTimeZone.current())
                                    .plusMinutes(180, AppTimeZone.current())
                            ) {
                                // The candidate is yesterday plus k days (k = forwardSteps minus
                                // the start index), which is today plus k - 1: k = 0 gives -1
                                // (yesterday), and k = 1 gives 0 (today). If no day matches, the
                                // offset stays 0, which is today.
                                offsetAddition = forwardSteps - weekDayOfEpochDay - 1
                                break
                            }
                        }
                        if (forwardSteps == weekDayOfEpochDay + 6) {
                            break
                        }
                        forwardSteps++
                    }
                }
                val epochDay2 = now.toDate().localDate.toEpochDay()
                val date = epochDay2.coerceAtLeast(Int.MIN_VALUE.toLong())
                    .coerceAtMost(Int.MAX_VALUE.toLong())
                    .toInt() + offsetAddition
                result = DateTime2(
                    Date2(LocalDate.ofEpochDay(date.toLong())),
                    abo.intervalBegin
                )
            } else if (abo is ConnectionPushAbo) {
                val d1 = abo.connection.operationDays?.startDate
                val d = abo.connection.operationDays?.days
                val og = abo.reqParams.dateTime

                if (d1 != null && d != null && og != null) {
                    // Scans operation days from the index given by d1.difference(now.toDate()) and
                    // skips days the connection does not run or whose weekday is not selected.
                    for (n in d1.difference(now.toDate()) until d.size) {
                        val pp = d1.plusUnits(n, DateUnit.DAY)
                        if (!d[n] || !abo.selectedWeekdays[weekdayIndex(pp)]) {
                            continue
                        }

                        var lastPosition: StopPoint? = null
                        // Walks the sections backwards to the last valid one and takes its end
                        // point; i reaches -1 only when none is valid, including an empty list.
                        var i = abo.connection.sections.size - 1
                        while (i > -1) {
                            if (abo.connection.sections[i].isValid()) {
                                lastPosition = abo.connection.sections[i].getEndPoint()
                                break
                            }
                            i--
                        }

                        if (i == -1) {
                            // no matching section: fall back to the connection itself
                            lastPosition = abo.connection.getDeparturePoint()
                        }

                        val tmpSt = dateTimeOf(pp, lastPosition!!.time)
                        // The first such day whose arrival plus 120 minutes is not yet past wins,
                        // and it keeps the time of day from the original request.
                        if (now <= tmpSt.plusMinutes(120, AppTimeZone.current())) {
                            result = DateTime2(pp, og.toTime())
                            break
                        }
                    }
                }

                // If no day qualifies, or operation days or the request time are missing, the
                // stored request time is used.
                if (result == null) {
                    result = abo.reqParams.dateTime
                }
            } else if (abo is JourneyPushAbo) {
                // Starts at the epoch-0 time, so any real candidate is nearer to now; if no day
                // qualifies, this start value is returned, not now.
                var selectedSt = toDateTime(Timestamp.fromEpoch(0L), AppTimeZone.current())

                val journeyStops = abo.journey.validity?.periods
                val firstPeriod = journeyStops?.getOrNull(0)
                if (firstPeriod != null) {
                    val departureTime = abo.journeyDepartureTime
                    val d1 = firstPeriod.startDate
                    if (d1 != null) {
                        val d = firstPeriod.days
                        if (d != null && departureTime != null) {
                            for (n in 0 until d.size) {
                                val pp = d1.plusUnits(n, DateUnit.DAY)
                                if (!d[n] || !abo.selectedWeekdays[weekdayIndex(pp)]) {
                                    continue
                                }

                                // Only the departure hour is used, times 100 for
                                // ClockTime.fromValue, so minutes are dropped.
                                val newSt = dateTimeOf(
                                    pp,
                                    ClockTime.fromValue(departureTime.localDateTime.hour * 100)
                                )

                                // Keeps the candidate nearest to now in either direction by
                                // absolute minutes; on a tie the earlier day stays.
                                if (abs(newSt.minutesUntil(now, AppTimeZone.current()))
                                    < abs(selectedSt.minutesUntil(now, AppTimeZone.current()))
                                ) {
                                    selectedSt = newSt
                                }
                            }
                        }
                    }
                }
                result = selectedSt
            }
        }

        return result ?: now
    }

    /**
     * Runs in GlobalScope on the IO dispatcher, so the reset is not tied to any lifecycle and
     * callers do not wait for it.
     */
    fun resetNewEventCount() {
        GlobalScope.launch(Dispatchers.IO) {
            PushEventRepository.getInstance().store.resetCount(abo.id)
        }
    }

    /**
     * Merges the connection with the abo's stored parameters and replaces the date and time with
     * computeRequestTime; the cast throws for an abo that is not a ConnectionPushAbo.
     */
    fun loadFromConnection(connection: Connection, callback: Callback) {
        val reqParams = TalnolorRequestParams.buildDetailRequest(
            connection,
            (abo as ConnectionPushAbo).reqParams
        )

        val builder = TalnolorRequestParams.Builder(reqParams)
        builder.setDateTime(computeRequestTime())
        pendingRequest = builder.build()

        callback.onDone()
    }

    fun loadFromAbo(callback: Callback) {
        val reqParams = (abo as ConnectionPushAbo).reqParams

        pendingRequest = reqParams.copyWithOverrides(dateTime = computeRequestTime())

        callback.onDone()
    }

    fun openDetails(activity: FragmentActivity, navigation: MapContextHolder) {
        if (abo is IntervalPushAbo) {
            resetNewEventCount()

            PushNotifications.refresh()

            // The stored parameters go in unchanged; a later load refreshes their dateTime through
            // the fast path.
            pendingRequest = abo.reqParams
            activity.lifecycleScope.launch {
                IntervalLoadBlock(activity, this@PushAboActions, abo, navigation)
            }
        } else if (abo is ConnectionPushAbo) {
            val controller = PushAboController(activity, abo)
            // lifecycleScope cancels this load block when the activity is destroyed.
            activity.lifecycleScope.launch {
                ConnectionLoadBlock(
                    activity,
                    navigation,
                    this@PushAboActions,
                    controller,
                )
            }
        } else if (abo is JourneyPushAbo) {
            resetNewEventCount()

            PushNotifications.refresh()

            navigation.showFragment(
                JourneyDetailsScreen.create(activity, abo.journey, null)!!, 7
            )
        }
    }

    /**
     * As an inner class it reads abo and clears the outer loadingDialog on both outcomes.
     */
    inner class DetailsLoadListener(
        private val activity: FragmentActivity,
        private val navigation: MapContextHolder
    ) : PushAboController.Callback {
        override fun onFailure() {
            loadingDialog?.dismiss()
            loadingDialog = null
            UiUtils.showToast(
                activity,
                activity.resources.getString(R.string.haf_push_load_failed)
            )
        }

        /**
         * The unread count is reset and notifications are refreshed before the connection, abo id
         * and request parameters go into the fragment's arguments.
         */
        override fun onSuccess(connection: Connection, requestParams: TalnolorRequestParams) {
            resetNewEventCount()

            PushNotifications.refresh()

            loadingDialog?.dismiss()
            loadingDialog = null

            val bundle = Bundle()
            putConnection(bundle, activity, "de.talnolor.arguments.details.connection", connection)
            bundle.putString("de.talnolor.arguments.details.aboId", abo.id)
            if (requestParams != null) {
                bundle.putRequestParams(
                    "de.talnolor.arguments.details.requestParams",
                    requestParams
                )
            }

            navigation.showFragment(
                ConnectionDetailsFragment().apply {
                    arguments = bundle
                },
                7
            )
        }
    }


    fun interface Callback {
        fun onDone()
    }
}
