/*
 * Refreshes the connection details screen from the fragment's current connection, and stops at
 * once when there is none. It shows or hides the live or on-train request hint and turns
 * pull-to-refresh on or off. It fills the header, sets the quick actions and the subscription
 * message, and toggles the offline text, the message lists and the alternatives button. The
 * subscription step writes fragment.subscriptionDisabled and fragment.stateText, and the push
 * button state read later in the same run depends on both. When quick actions exist, each run also
 * registers a QuickactionStateUpdater and launches a ConnectionPushStateLoader.
 */
package haf

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.history.History
import de.talnolor.model.JourneyConSection
import de.talnolor.model.ProblemState
import de.talnolor.utils.DateTimeFormatter
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils
import java.util.LinkedList

class ConnectionDetailsUpdater(val fragment: ConnectionDetailsFragment) : Runnable {
    override fun run() {
        val fragment = fragment
        val connection = fragment.currentConnection ?: return
        val sotHint = fragment.sotHint
        if (sotHint != null) {
            val hintView = sotHint.view
            if (hintView != null) {
                // The hint shows only when its group carries a request time and the request is
                // live (isSot) or tied to a train (sotJourney); in every other case it is hidden.
                if (sotHint.group != null && sotHint.group.requestTime != null && (sotHint.requestParams.isSot || sotHint.requestParams.sotJourney != null)) {
                    hintView.visibility = View.VISIBLE
                    val sotHeader = hintView.findViewById<TextView>(R.id.sot_header)
                    if (sotHeader != null) {
                        // When sotJourney is set, the on-train header is used even if isSot is
                        // also true.
                        if (sotHint.requestParams.sotJourney != null) {
                            sotHeader.setText(R.string.haf_sot_header_ontrain)
                        } else {
                            sotHeader.setText(R.string.haf_sot_header_live)
                        }
                    }
                    if (sotHint.group.requestTime != null) {
                        val sotDate = hintView.findViewById<TextView>(R.id.sot_date)
                        // The request time is shown in the system default zone, as the date string
                        // and the time string joined by ", ".
                        val time = DateTimeConversions.toLocalDateTime(
                            sotHint.group.requestTime,
                            AppTimeZone.currentSystemDefault()
                        )
                        sotDate.text =
                            DateTimeFormatter.getDateString(time.date, hintView.context) + ", " + DateTimeFormatter.getTimeString(
                                time.time,
                                hintView.context
                            )
                    }
                    val bottomDivider = sotHint.view.findViewById<View>(R.id.sot_divi_bot)
                    if (bottomDivider != null) {
                        bottomDivider.visibility = View.GONE
                    }
                } else {
                    hintView.visibility = View.GONE
                }
            }
        }
        if (fragment.swipeRefreshLayout != null) {
            val config = AppConfig2.instance
            // All four conditions must hold: refresh is available, the flag is on, the request
            // mode is not offline and the ticket is not hybrid.
            val refreshNavigation =
                config.isRefreshAvailable() && config.getBoolean("REFRESH_DETAIL_SCREEN_ENABLED", false) &&
                        config.requestMode != MainConfig.RequestMode.OFFLINE && !fragment.isHybridTicket
            fragment.swipeRefreshLayout?.isEnabled = refreshNavigation
        }
        // The standard header is filled and made visible when there is no swipe header data or the
        // swipe header flag is off; otherwise it is left as it is.
        if (fragment.connectionViewModel.detailsState.value?.swipeHeaderData == null || !AppConfig2.instance.getBoolean(
                "DETAILS_SWIPE_HEADER",
                false
            )
        ) {
            if (fragment.connectionHead != null) {
                fragment.connectionHead?.setConnection(
                    fragment.requestParams,
                    connection,
                    -1,
                    false,
                    null,
                    "ConnectionDetailsHeaderInfo",
                    null
                )
            }
            fragment.connectionHead?.visibility = View.VISIBLE
        }
        val quickActions = fragment.quickActions
        if (quickActions != null) {
            // The save button reflects whether this connection is already stored in History.
            quickActions.setSaveButtonState(History.isStored(connection))
            val content = fragment.content
            var showSubscriptionInfo = false
            if (AppConfig2.instance.hasPushFeature(Int.MAX_VALUE)) {
                val subscriptionInfoText = AppConfig2.instance.preferences.getString("PUSH_CONSECTION_SUBSCRIPTION_INFO_TEXT", "")
                val defaultState = MainConfig.SubscriptionHint.NEGATIVE
                // Only the stored text "POSITIVE" selects POSITIVE; any other value, including the
                // default, gives NEGATIVE, so showSubscriptionInfo is true and the message lists
                // the legs that cannot be subscribed.
                val legString: MainConfig.SubscriptionHint = if (subscriptionInfoText == "POSITIVE") MainConfig.SubscriptionHint.POSITIVE else defaultState
                showSubscriptionInfo = if (legString == defaultState) true else false
                val legs = LinkedList<JourneyConSection>()
                val positions = LinkedList<Int>()
                val totalLegAmount = connection.sections.size
                var validLegAmount = 0
                // The loop counts the journey sections, records their indices only in POSITIVE
                // mode, and collects the journey sections that cannot be subscribed. Example:
                // sections [walk, journey A subscribable, journey B not] give validLegAmount 2 and
                // legs [B], and in POSITIVE mode positions [1, 2].
                for (i in 0 until totalLegAmount) {
                    if (connection.getSection(i) is JourneyConSection) {
                        validLegAmount++
                        if (!showSubscriptionInfo) {
                            positions.add(i)
                        }
                        if (!(connection.getSection(i)).isSubscribable()) {
                            val leg = connection.getSection(i) as JourneyConSection
                            legs.add(leg)
                        }
                    }
                }
                // The flag is reset on every run, so only the else branch below can leave it true.
                fragment.subscriptionDisabled = false
                if (AppConfig2.instance.getBoolean("ENABLE_CONSECTION_SUBSCRIPTION", false) || validLegAmount <= 0 || fragment.requestParams == null) {
                    // By operator precedence this reads (push features 1 and 2 both absent) or
                    // (requestParams set and (single-mode with the IV flag, or some journey leg
                    // subscribable)). In the example above, 2 journey legs against 1
                    // unsubscribable leg is a mismatch, so a message follows when requestParams is
                    // set.
                    if (!AppConfig2.instance.hasPushFeature(1) && !AppConfig2.instance.hasPushFeature(2) || (AppConfig2.instance.getBoolean(
                            "PUSH_HIDE_FOR_IV_CONNECTIONS",
                            false
                        ) && ConnectionDetailsFragment.isSingleModeConnection(connection) || validLegAmount != legs.size) && fragment.requestParams != null
                    ) {
                        // No message is shown when every journey leg can be subscribed, though the
                        // subscription is not marked disabled either.
                        if (!legs.isEmpty()) {
                            if (showSubscriptionInfo) {
                                // Lists the legs that are not subscribable
                                val sb = StringBuilder()
                                for (i in 0 until legs.size) {
                                    val leg: JourneyConSection = legs.get(i)
                                    val direction = StringUtils.getJourneyDirection(leg)
                                    // The localized direction label and the direction are appended
                                    // only when the direction is non-empty.
                                    val additionalInformation : String = if (!TextUtils.isEmpty(direction)) {
                                        " " + fragment.requireContext().getString(R.string.haf_title_stationlist_direction) + " " + direction
                                    } else ""
                                    sb.append(leg.name).append(additionalInformation).append(", ")
                                }
                                // This strips the trailing separator, so "A, B, " becomes "A, B";
                                // an empty builder is left as it is.
                                if (sb.length >= 2) {
                                    sb.delete(sb.length - 2, sb.length)
                                }
                                val subscriptionMessage = fragment.requireContext().getString(R.string.haf_connection_subscription_sub_negative, sb.toString())
                                ConnectionDetailsFragment.showSubscriptionMessage(content, subscriptionMessage, R.drawable.haf_subscription)
                                // A non-null stateText later makes setPushButtonInSections receive
                                // true.
                                fragment.stateText = sb.toString()
                            } else {
                                // Lists the legs that are subscribable
                                val sb = StringBuilder()
                                // Positions are filled only when showSubscriptionInfo is false,
                                // which is exactly this branch; each section is read again and
                                // kept only if it can be subscribed.
                                for (i in positions) {
                                    val leg = connection.getSection(i)
                                    if (leg.isSubscribable()) {
                                        sb.append(leg.name).append(", ")
                                    }
                                }
                                if (sb.length >= 2) {
                                    sb.delete(sb.length - 2, sb.length)
                                }
                                val subscriptionMessage = content.context.getString(R.string.haf_connection_subscription_sub, sb.toString())
                                ConnectionDetailsFragment.showSubscriptionMessage(content, subscriptionMessage, R.drawable.haf_subscription)
                                fragment.stateText = sb.toString()
                            }
                        }
                    } else {
                        // In this branch push cannot be offered for the connection, so the
                        // disabled message and icon are shown.
                        fragment.subscriptionDisabled = true
                        val subscriptionMessage = content.context.getString(R.string.haf_connection_subscription_disabled)
                        ConnectionDetailsFragment.showSubscriptionMessage(content, subscriptionMessage, R.drawable.haf_subscription_disabled)
                    }
                }
            }
            // The push button is marked unavailable only when the subscription is disabled and
            // push is unavailable or the connection is single-mode; otherwise the push state is
            // loaded asynchronously and the state message view is hidden.
            if (fragment.subscriptionDisabled && (!AppConfig2.instance.isPushAvailable() || ConnectionDetailsFragment.isSingleModeConnection(
                    connection
                ))
            ) {
                quickActions.setPushButtonUnavailable(true)
            } else {
                quickActions.setPushButtonUnavailable(false)
                quickActions.setPushButtonInSections(fragment.stateText != null)
                CoroutineLaunchers.launch(LifecycleScopes.of(fragment), null, null, ConnectionPushStateLoader(fragment, null), 3)
                val subscriptionState = content.findViewById<View>(R.id.subscription_state_message)
                subscriptionState?.visibility = View.GONE
            }
            // A new listener bound to this connection and these quick actions is added on each
            // run.
            fragment.connectionUpdateListeners.add(QuickactionStateUpdater(fragment, connection, quickActions))
            // Navigation is prompted exactly when the connection rules do not block it; if
            // quickactionState is null this is skipped, and updateState still receives null.
            fragment.quickactionState?.navigationPrompted = !ConnectionRules.isNavigationBlocked(connection)
            quickActions.updateState(fragment.quickactionState)
        }
        if (fragment.offlineText != null) {
            // Comparing with true makes a null forOfflineConnection count as false.
            val showOffline = fragment.isHybridTicket || fragment.forOfflineConnection == true
            fragment.offlineText?.visibility = if (showOffline) View.VISIBLE else View.GONE
            if (showOffline) {
                fragment.offlineText?.text = StringUtils.getOfflineHintText(fragment.context, fragment.historyListener)
            }
        }
        if (fragment.lowerMessageList != null) {
            // The lower list is made visible only when the footer has entries; this method never
            // hides it.
            if ((fragment.footerAdapter?.entryCount() ?: 0) > 0) {
                fragment.lowerMessageList?.visibility = View.VISIBLE
            }
        }
        val view = fragment.content
        val divider = view.findViewById<View>(R.id.rt_upper_message_list_divider)
        // This records whether the upper list was shown, so that otherwise both the list and its
        // divider are hidden.
        var viewWasMade = false
        if (fragment.upperMessageList != null) {
            if ((fragment.headerAdapter?.entryCount() ?: 0) > 0) {
                fragment.upperMessageList?.visibility = View.VISIBLE
                divider?.visibility = View.VISIBLE
                viewWasMade = true
            }
        }
        if (!viewWasMade) {
            val upperMessageList = fragment.upperMessageList
            if (upperMessageList != null) {
                upperMessageList.visibility = View.GONE
                divider?.visibility = View.GONE
            }
        }
        // The alternatives button is hidden for hybrid tickets and needs a start index of at least
        // 0. A setting of 1 shows it only when the problem state is neither NO_INFO nor IN_TIME, 2
        // always shows it, and any other value (default 0) never does. Example: setting 1 with
        // IN_TIME gives hidden.
        val show = if (fragment.isHybridTicket) {
            false
        } else {
            AlternativeSearchRules.startIndex(connection) >= 0 && when (AppConfig2.instance.preferences.getInt("DETAILS_SHOW_ALTERNATIVES_BUTTON", 0)) {
                1 -> {
                    val state = connection.problemState
                    state !== ProblemState.NO_INFO && state !== ProblemState.IN_TIME
                }
                2 -> true
                else -> false
            }
        }
        ViewUtils.setVisible(fragment.alternativesButton, show)
    }
}
