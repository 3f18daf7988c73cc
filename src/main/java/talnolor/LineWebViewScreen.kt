/*
 * Web view for line push subscriptions: subscribe and unsubscribe links from the page become
 * AboManager coroutines, and a loaded subscription list is encoded back into the page query.
 * AboManager is created in onAttach with a Callback that holds the screen only weakly. Without
 * push consent, onResume loads the page with no query; with consent it loads subscriptions once
 * per armed reload. updateSubscriptions builds subscribedLines, with optional weekday and time
 * filters, and adds showLine before reloading.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.net.UrlFactory
import de.talnolor.utils.AppUtils
import de.talnolor.utils.material.SnackbarUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class LineWebViewScreen : BaseScreen() {

    /**
     * True means the next onResume with consent loads subscriptions; it is cleared before loading
     * and set again on each resume without consent, so granting consent later triggers one load.
     */
    var reloadOnResume = true

    /**
     * Assigned in onAttach; onResume, handleUrl and refreshSubscription read it, so calling them
     * before attach throws UninitializedPropertyAccessException.
     */
    lateinit var aboManager: AboManager
    val callback = Callback(this)

    var subscriptionId: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        aboManager = AboManager(context, callback, this)
    }

    override fun hasNavigationDrawer(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no bundle is set; newInstance always sets one, though the
        // id inside may be null.
        subscriptionId = requireArguments().getString(EXTRA_SUBSCRIPTION_ID)
    }

    override fun onResume() {
        super.onResume()
        if (!PushAgreement.isAccepted(context)) {
            reloadOnResume = true
            // Without consent the page gets a null query, so no subscriptions are shown.
            loadWithQuery(null, true)
        } else if (reloadOnResume) {
            reloadOnResume = false
            aboManager.scope.launch {
                aboManager.loadSubscriptions(subscriptionId)
            }
        }
    }

    override fun handleUrl(url: String): Boolean {
        val uriScheme: String = requireContext().getString(R.string.haf_interapp_intent_filter_scheme)
        if (url.startsWith("$uriScheme://subscribe?id=")) {
            val encodedId = url.substring("$uriScheme://subscribe?id=".length)
            val decodedId = UrlFactory.decodeString(encodedId)

            // The whole id is decoded first and then split at the first '$': decoded "N1$F" gives
            // nodeId "N1" and dayFilter "F", and an id without '$' keeps dayFilter null.
            var nodeId = decodedId
            var dayFilter: String? = null
            val dollarPosition: Int = decodedId.indexOf('$')
            if (dollarPosition > -1) {
                dayFilter = decodedId.substring(dollarPosition + 1)
                nodeId = decodedId.substring(0, dollarPosition)
            }

            if (PushAgreement.isAccepted(context)) {
                aboManager.scope.launch {
                    aboManager.subscribe(
                        nodeId = nodeId,
                        dayFilter = dayFilter,
                    )
                }
            } else {
                // Nothing is subscribed here; the node id and filter go into PushConsentCallback,
                // and the agreement dialog is shown with it.
                val pushConsentCallback = PushConsentCallback(this, nodeId, dayFilter)
                val userAgreement = UserAgreementDialog(context,
                    de.talnolor.common.R.string.haf_settings_push, de.talnolor.common.R.string.haf_push_user_agreement)
                userAgreement.show(pushConsentCallback)
            }
            return true
        }
        if (url.startsWith("$uriScheme://unsubscribe?id=")) {
            val encodedId = url.substring("$uriScheme://unsubscribe?id=".length)
            // Unlike subscribe, the raw text is split at '$' before decoding and everything after
            // it is dropped, so only the node id reaches unsubscribe.
            val fieldSeparatorIndex = encodedId.indexOf('$')
            val nodeId = UrlFactory.decodeString(
                if (fieldSeparatorIndex > -1) encodedId.substring(0, fieldSeparatorIndex)
                else encodedId,
            )
            aboManager.scope.launch {
                aboManager.unsubscribe(nodeId)
            }
            return true
        }
        return false
    }

    class Callback(screen: LineWebViewScreen) : AboManager.AboCallback {

        /**
         * Because the reference is weak, pending AboManager callbacks do not keep a closed screen
         * alive, and each method returns early once the screen has been collected.
         */
        val screenRef = WeakReference(screen)

        override fun showSnackbar(message: String) {
            val screen = screenRef.get() ?: return
            val view = screen.view ?: return
            AppUtils.runOnUiThread(ScreenUiRunnable(screen))
            SnackbarUtils.createSnackbar(view, message, 0).show()
        }

        override fun setPushActive(locationName: String) {
            screenRef.get()?.apply {
                // The location name goes through UrlFactory.encodeString before it is placed
                // between the quotes of the JavaScript call.
                val jsString = "RTWidget.setPushActive(\"" +
                        UrlFactory.encodeString(locationName) + "\");"
                AppUtils.runOnUiThreadAndWait(JavascriptRunnable(this, jsString))
            }
        }

        override fun updateSubscriptions(
            abo: AboList,
            showLocationName: String?
        ) {
            val screen = screenRef.get() ?: return
            var queryPart = StringBuilder()
            val queryParts = ArrayList<String>()

            // add subscriptions
            val ids = ArrayList<String>()
            // Collects distinct node ids in first-seen order, so several subscriptions of one line
            // yield one entry.
            for (subscription in abo.subscriptions) {
                if (!ids.contains(subscription.nodeId)) {
                    ids.add(subscription.nodeId)
                }
            }

            if (ids.size > 0) {
                for (nodeId in ids) {
                    queryPart.append(nodeId)

                    var onlyDates: String? = null

                    // The filter part is built only when the PUSHLINE_USE_FILTER config flag is
                    // set; the flag defaults to off.
                    if (MainConfig.instance.getBoolean("PUSHLINE_USE_FILTER", false)) {
                        val filter = abo.subscriptionsFor(nodeId)

                        // weekdays of the first subscription and the time intervals of all subscriptions of this line
                        var days: String? = null
                        var times: ArrayList<PushFilter.TimeInterval> = ArrayList<PushFilter.TimeInterval>()
                        // Weekdays come only from the first subscription, and only if it has both
                        // interval ends; otherwise days stays null and the node gets no filter,
                        // even when later subscriptions have intervals.
                        if (!filter.isEmpty() && filter[0].intervalBegin != null && filter[0]
                                .intervalEnd != null
                        ) {
                            val s = StringBuilder()
                            // One character per weekday flag, in list order: flags true, true,
                            // false give "110".
                            for (daysActive in filter[0].selectedWeekdays) {
                                s.append(if (daysActive) "1" else "0")
                            }
                            days = s.toString()

                            for (abo2 in filter) {
                                if (abo2.intervalBegin != null && abo2.intervalEnd != null) {
                                    var timeStart = abo2.intervalBegin.toString()
                                    // An end point on the next day at hour 0 is written "24:00"
                                    // instead of its own string form.
                                    if (abo2.intervalBegin.dayOffset == 1) {
                                        if (abo2.intervalBegin.time.hour == 0) {
                                            timeStart = "24:00"
                                        }
                                    }
                                    var timeEnd = abo2.intervalEnd.toString()
                                    if (abo2.intervalEnd.dayOffset == 1) {
                                        if (abo2.intervalEnd.time.hour == 0) {
                                            timeEnd = "24:00"
                                        }
                                    }
                                    val newTime = PushFilter.TimeInterval(timeStart, timeEnd)
                                    if (!times.contains(newTime)) {
                                        times.add(newTime)
                                    }
                                }
                            }
                        }

                        if (days != null) {
                            // The result has the form 1;days;intervals: days "1111100" with
                            // intervals A and B gives "1;1111100;A;B". A single interval A gives
                            // "1;1111100;A;A", and no intervals give "1;1111100;".
                            val filterPart = StringBuilder("1;" + days + ";")

                            // separate multiple time intervals with semicolon
                            for (i in times.indices) {
                                filterPart.append(times[i].toString())
                                if (i < times.size - 1) {
                                    filterPart.append(";")
                                }
                            }

                            // a single time interval is written twice
                            if (times.size == 1) {
                                filterPart.append(";")
                                filterPart.append(times[0].toString())
                            }

                            onlyDates = filterPart.toString()
                        }
                    }

                    if (onlyDates != null) {
                        // A filtered node is written as nodeId$filter; an unfiltered one is just
                        // the node id.
                        queryPart.append("$")
                        queryPart.append(onlyDates)
                    }

                    // multiple subscriptions separated with @
                    queryPart.append("@")
                }
                // Drops the trailing '@' left by the loop, so "N1@N2@" becomes "N1@N2"; this
                // branch runs only with at least one id, so the string is never empty here.
                queryPart = StringBuilder(queryPart.substring(0, queryPart.length - 1))
                queryParts.add(
                    "subscribedLines=" + UrlFactory.encodeString(queryPart.toString())
                )
            }

            // add name of the line to show
            if (showLocationName != null) {
                queryParts.add(
                    "showLine=" + UrlFactory.encodeString(showLocationName)
                )
            }

            // Joins subscribedLines and showLine with '&' and removes the trailing '&'; when
            // neither part exists, url stays null and the page loads without a query.
            queryPart = StringBuilder()
            for (i in queryParts.indices) {
                queryPart.append(queryParts[i]).append("&")
            }
            if (queryPart.length != 0) {
                queryPart = StringBuilder(queryPart.substring(0, queryPart.length - 1))
            }
            var url: String? = null
            if (queryPart.toString().length > 0) {
                url = queryPart.toString()
            }
            screen.loadWithQuery(url, true)
        }

        override fun setPushInactive(locationName: String) {
            screenRef.get()?.apply {
                val jsString = "RTWidget.setPushInactive(\"" +
                        UrlFactory.encodeString(locationName) + "\");"
                AppUtils.runOnUiThreadAndWait(JavascriptRunnable(this, jsString))
            }
        }
    }

    /**
     * Reloads subscriptions for the stored id without checking push consent or reloadOnResume.
     */
    override fun refreshSubscription() {
        aboManager.scope.launch {
            aboManager.loadSubscriptions(subscriptionId)
        }
    }

    companion object {
        private const val EXTRA_SUBSCRIPTION_ID = "de.talnolor.main.LineWebViewScreen.EXTRA_SUBSCRIPTION_ID"

        /**
         * Stores URL, title and an enabled refresh button under WebViewScreen keys, plus the
         * subscription id that onCreate reads back.
         */
        fun newInstance(url: String?, title: String?, subscribe: String?): LineWebViewScreen {
            val screen = LineWebViewScreen()
            val args = Bundle()
            args.putString("de.talnolor.framework.WebViewScreen.URL", url)
            args.putString("de.talnolor.framework.WebViewScreen.TITLE", title)
            args.putBoolean("de.talnolor.framework.WebViewScreen.SHOW_REFRESH_BUTTON", true)
            args.putString(EXTRA_SUBSCRIPTION_ID, subscribe)
            screen.arguments = args
            return screen
        }
    }
}
