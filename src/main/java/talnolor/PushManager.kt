/*
 * Guards every push-subscription call with the same chain of checks before it reaches the
 * subscription service. The chain is: feature flag via ensureSetUp (-4), user agreement via
 * checkNotBlocked (-7), then server registration via ensureRegistered (-3). Each failed check
 * throws a PushException with its own negative code and a message, so callers see failures as
 * exceptions and not as return values. The list-style calls return an empty result instead of
 * throwing when registration is disabled. Calls wrapped in runWithRetry refresh the server
 * registration and run once more on codes -10 or -9.
 */
package talnolor

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.talnolor.app.MainConfig
import de.talnolor.common.R
import de.talnolor.data.Abo
import de.talnolor.data.AboSettings as NotificationSettings
import de.talnolor.notification.registration.PushRegistrationHandler
import talnolor.ChannelEntry.Option as Attribute
import talnolor.HciServiceFactory.createConfiguration
import talnolor.HciServiceFactory.createSubscriptionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Stateless apart from customerType, so every call reads the agreement, registration and config
 * state again.
 */
object PushManager {
    @JvmField
    val customerType: String? =
        MainConfig.instance.getString("PUSH_CUSTOMER_TYPE", "").takeUnless { it.isEmpty() }

    /**
     * runWithRetry may call execute twice, with onRetry in between and after the server
     * registration update, so an implementation must tolerate being run again.
     */
    interface Action<T> {
        suspend fun execute(): T
        fun onRetry()
    }

    suspend fun updateBaimEnabled(context: Context, notificationSettings: NotificationSettings?) {
        // Returns silently, without any service call, when the settings object or its baimCtxRecon
        // is null.
        val baimCtxRecon = notificationSettings?.baimCtxRecon ?: return
        try {
            val baimEnabled = BaimService(createConfiguration(context)).isEnabled(baimCtxRecon)
            notificationSettings.setBaimEnabled(baimEnabled)
        } catch (e: Exception) {
            // Any failure from the service or from setBaimEnabled surfaces as code -2 with the
            // localized parse message.
            throw PushException(-2, context.getString(R.string.haf_error_push_parse))
        }
    }

    /**
     * Not suspending and does no I/O; it only checks the config and throws -4 when the requested
     * push feature is absent.
     */
    fun ensureSetUp(requiredFeatureFlag: Int, context: Context) {
        if (!MainConfig.instance.hasPushFeature(requiredFeatureFlag)) {
            throw PushException(
                -4,
                context.resources.getString(R.string.haf_error_push_not_set_up)
            )
        }
    }

    /**
     * Checks if push server registration was handled yet.
     */
    suspend fun ensureRegistered(
        context: Context,
        forceRegistration: Boolean = false,
        message: String = context.getString(R.string.haf_error_push_reg_postponed)
    ) {
        // forceRegistration skips the check entirely, and the default message is resolved from
        // resources only when no message is passed.
        if (!isRegistrationEnabled(context) && !forceRegistration) {
            throw PushException(-3, message)
        }
    }

    suspend fun createUser(context: Context, forceRegistration: Boolean) {
        // Every caller that passes Int.MAX_VALUE has it checked by MainConfig.hasPushFeature, the same
        // call that is given 1, 2, 4 and 16 elsewhere in this object.
        ensureSetUp(Int.MAX_VALUE, context)
        // The order matters: a missing feature wins over a missing agreement, which wins over
        // missing registration, and the service is reached only when all three pass.
        checkNotBlocked(context, "createUser called without user agreement.")
        ensureRegistered(context, forceRegistration = forceRegistration)
        createSubscriptionService(context).createUser()
    }

    suspend fun deleteChannel(context: Context, userId: String, channelId: String): Boolean {
        ensureSetUp(Int.MAX_VALUE, context)
        checkNotBlocked(context, "deleteChannel called without user agreement.")
        try {
            // Any exception, PushException included, is rethrown as a plain Exception with the
            // original as its cause, so a caller cannot catch it by PushException type.
            return createSubscriptionService(context).removeChannelFromUser(userId, channelId)
        } catch (e: Exception) {
            throw Exception("Push channel deletion failed", e)
        }
    }

    /**
     * Builds a new list on each call, in a fixed order. Example: features 1 and 16 enabled and
     * ENABLE_LINE_PUSH false gives [DETAILS_CONNECTION, FEED_RSS].
     */
    fun getEnabledPushTypes(): ArrayList<ChannelEntry.SubscrType> {
        val config = MainConfig.instance
        return ArrayList<ChannelEntry.SubscrType>().apply {
            if (config.hasPushFeature(1))
                add(ChannelEntry.SubscrType.DETAILS_CONNECTION)
            if (config.hasPushFeature(2))
                add(ChannelEntry.SubscrType.DETAILS_INTERVAL)
            if (config.hasPushFeature(4))
                add(ChannelEntry.SubscrType.DETAILS_JOURNEY)
            // Line statistics depend on a boolean config key, not on hasPushFeature like the other
            // types.
            if (config.getBoolean("ENABLE_LINE_PUSH", false))
                add(ChannelEntry.SubscrType.STATISTICS_LINE)
            if (config.hasPushFeature(16))
                add(ChannelEntry.SubscrType.FEED_RSS)
        }
    }

    suspend fun isRegistrationEnabled(context: Context): Boolean {
        // registrationEnabled runs on the IO dispatcher, so callers on the main thread can suspend
        // here without blocking it.
        return withContext(Dispatchers.IO) { registrationEnabled(context) }
    }

    fun runIfUserHasAgreed(context: Context, lifecycleOwner: LifecycleOwner, activityResultLauncher: ActivityResultLauncher<Array<String>>) {
        // Runs in the owner's lifecycleScope, so the pending check and dialog are dropped if that
        // lifecycle is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            // Below API 33 there is no POST_NOTIFICATIONS runtime permission, so only the system
            // notification switch is checked; if it is off, the user is sent to settings and
            // nothing else happens.
            if (Build.VERSION.SDK_INT < 33) {
                val manager = NotificationHelper(context).notificationManager
                if (!manager.areNotificationsEnabled()) {
                    NotificationSettingsHelper.openSettings(context)
                    return@launch
                }
            }
            // With an agreement still needed, the permission request is left to the dialog's
            // listeners; otherwise it is launched straight away.
            if (withContext(Dispatchers.IO) { needsUserAgreement(context) }) {
                AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.haf_push_user_agreement))
                    .setPositiveButton(R.string.haf_yes, UserAgreementClickListener(context, activityResultLauncher))
                    .setNegativeButton(R.string.haf_no, UserDisagreementClickListener(context))
                    .show()
            } else {
                activityResultLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            }
        }
    }

    suspend fun updateSettings(context: Context, abo: Abo) {
        // applySettings runs on the IO dispatcher; this method adds no feature, agreement or
        // registration checks.
        withContext(Dispatchers.IO) { applySettings(context, abo) }
    }

    suspend fun unsubscribe(context: Context, userId: String, subscriptionId: String) {
        ensureSetUp(Int.MAX_VALUE, context)
        checkNotBlocked(context, context.resources.getString(R.string.haf_error_push_not_set_up))
        ensureRegistered(
            context,
            message = "unsubscribe called when registration on server is not allowed."
        )
        createSubscriptionService(context).deleteSubscription(userId, subscriptionId)
    }

    suspend fun updateChannel(
        context: Context,
        channelId: String,
        channel: ChannelEntry,
        forceRegistration: Boolean
    ): ChannelEntry {
        ensureSetUp(Int.MAX_VALUE, context)
        checkNotBlocked(context, "updateChannel called without user agreement.")
        ensureRegistered(context, forceRegistration, context.getString(R.string.haf_error_push_reg_postponed))
        // Overwrites whatever subscription types the caller set with the ones the current config
        // enables.
        channel.subscrTypes = getEnabledPushTypes()
        // Replaces the customer type option. Example: options [CUSTOMER_TYPE=old, X] with
        // customerType "B" become [X, CUSTOMER_TYPE=B], and with customerType null become [X].
        // find removes just the first matching entry.
        channel.options = channel.options.toMutableList().apply {
            find { it.key == Attribute.Key.CUSTOMER_TYPE }
                ?.let { remove(it) }
            customerType
                ?.takeUnless { it.isEmpty() }
                ?.let { add(Attribute(Attribute.Key.CUSTOMER_TYPE, it)) }
        }
        // The language always comes from the app resources, not from the passed channel.
        channel.language = context.getString(R.string.haf_config_language_key2)
        try {
            return createSubscriptionService(context).updateChannel(channelId, channel)
        } catch (e: Exception) {
            throw Exception("Push channel update failed", e)
        }
    }

    suspend fun updateUser(context: Context, userId: String, forceRegistration: Boolean): Boolean {
        ensureSetUp(Int.MAX_VALUE, context)
        checkNotBlocked(context, "updateUser called without user agreement.")
        ensureRegistered(context, forceRegistration = forceRegistration)
        // True only when the service returns the same user ID that was sent.
        return createSubscriptionService(context).updateUser(userId) == userId
    }

    suspend fun addRssFeed(context: Context, feedUrl: String, forceRegistration: Boolean) {
        // Uses feature 16, the same one that enables FEED_RSS in getEnabledPushTypes.
        ensureSetUp(16, context)
        checkNotBlocked(context, "addRSSFeed called without user agreement. Please use runIfUserHasAgreed instead.")
        PushRegistrationHandler.instance.apply {
            // Registration is checked, updated with the caller's forceRegistration, then checked
            // again; if it is still missing, -3 is thrown instead of going through
            // ensureRegistered.
            if (!isRegisteredOnServer(context))
                updateServerRegistration(context, forceRegistration)
            if (!isRegisteredOnServer(context))
                throw PushException(-3, context.getString(R.string.haf_error_push_reg_title))
        }
        // Read after the registration step, so it reflects any registration just made.
        val userId = PushRegistrationHandler.instance.getUserId(context)
        runWithRetry(context, RssFeedRequestAction(context, userId, feedUrl))
    }

    suspend fun setPushPause(
        application: Application,
        subscriptionId: String,
        until: String,
        active: Boolean,
        untilTomorrow: Boolean
    ) {
        ensureSetUp(Int.MAX_VALUE, application)
        checkNotBlocked(application, application.resources.getString(R.string.haf_error_push_not_set_up))
        ensureRegistered(application, message = application.resources.getString(R.string.haf_error_push_not_set_up))
        // untilTomorrow chooses the action, and only the snooze action receives until. A false
        // result after any retry becomes -6 with the message for that action.
        if (!untilTomorrow) {
            if (!runWithRetry(application, GlobalPauseAction(application, subscriptionId, active))) {
                throw PushException(-6, application.getString(R.string.haf_error_push_global_pause_failed))
            }
        } else {
            if (!runWithRetry(application, SnoozeTodayAction(application, subscriptionId, active, until))) {
                throw PushException(-6, application.getString(R.string.haf_error_push_snooze_today_failed))
            }
        }
    }

    suspend fun unregisterUser(context: Context, userId: String, subscriptionId: String) {
        ensureSetUp(16, context)
        checkNotBlocked(context, context.resources.getString(R.string.haf_error_push_not_set_up))
        ensureRegistered(context, message = context.resources.getString(R.string.haf_error_push_reg_missing))
        // The timeout is set only on this service instance, just before the deletion.
        createSubscriptionService(context)
            .apply { timeout = 5000L }
            .deleteSubscription(userId, subscriptionId)
    }

    /**
     * Runs given action. On error code -10 or -9, updates the server registration and
     * runs the same action again.
     */
    suspend fun <T> runWithRetry(context: Context, action: Action<T>): T {
        // After a -10 or -9 error the action is run once more, and a failure of that second run
        // is thrown to the caller. Any -2 is thrown again with the
        // localized parse message, and every other PushException passes through unchanged.
        return try {
            action.execute()
        } catch (e: PushException) {
            when (e.code) {
                -10,
                -9 -> {
                    // Passes false, so the refresh does not force registration.
                    PushRegistrationHandler.instance.updateServerRegistration(context, false)
                    // Called after the registration refresh and before the second execute, so the
                    // action can pick up any new state.
                    action.onRetry()
                    try {
                        action.execute()
                    } catch (retryError: PushException) {
                        if (retryError.code == -2) {
                            throw PushException(-2, context.getString(R.string.haf_error_push_parse))
                        }
                        throw retryError
                    }
                }
                -2 -> {
                    throw PushException(
                        -2,
                        context.getString(R.string.haf_error_push_parse)
                    )
                }
                else -> throw e
            }
        }
    }

    suspend fun createChannel(
        context: Context,
        name: String,
        url: String,
        forceRegistration: Boolean
    ): ChannelEntry {
        ensureSetUp(Int.MAX_VALUE, context)
        checkNotBlocked(context, "createChannel called without user agreement.")
        ensureRegistered(context, forceRegistration = forceRegistration)
        try {
            return createSubscriptionService(context)
                .createChannel(
                    name, url, getEnabledPushTypes(),
                    context.getString(R.string.haf_config_language_key2),
                    customerType
                )
        } catch (e: Exception) {
            throw Exception("Push channel creation failed", e)
        }
    }

    suspend fun listChannels(context: Context): List<ChannelEntry> {
        ensureSetUp(Int.MAX_VALUE, context)
        checkNotBlocked(context, context.resources.getString(R.string.haf_error_push_not_set_up))
        // The feature and agreement checks can still throw; only disabled registration yields an
        // empty mutable list without a network call.
        if (!isRegistrationEnabled(context)) {
            return mutableListOf()
        }
        try {
            // Errors, including those rethrown by runWithRetry, reach the caller wrapped in a
            // plain Exception.
            return runWithRetry(context, ChannelListAction(context))
        } catch (e: Exception) {
            throw Exception("Push channel list request failed", e)
        }
    }

    suspend fun listSubscriptionIds(
        context: Context,
        userId: String,
        channelIds: MutableList<String>
    ): SubscriptionIdsResult {
        ensureSetUp(Int.MAX_VALUE, context)
        checkNotBlocked(context, context.resources.getString(R.string.haf_error_push_not_set_up))
        if (!isRegistrationEnabled(context)) {
            return SubscriptionIdsResult.empty()
        }
        // An empty channel list returns early, so the service is never asked about zero channels.
        if (channelIds.isEmpty()) {
            return SubscriptionIdsResult.empty()
        }
        try {
            return runWithRetry(context, SubscriptionIdsAction(userId, context, channelIds))
        } catch (e: Exception) {
            throw Exception("Push subscription ID list request failed", e)
        }
    }

    suspend fun fetchChannelIds(context: Context): List<String> {
        ensureSetUp(Int.MAX_VALUE, context)
        checkNotBlocked(context, context.resources.getString(R.string.haf_error_push_not_set_up))
        if (!isRegistrationEnabled(context)) {
            return listOf()
        }
        // Unlike listChannels, errors are not wrapped, so a PushException reaches the caller with
        // its code.
        return runWithRetry(context, ChannelIdsAction(context))
    }

    suspend fun syncSubscriptions(context: Context) {
        // Each of fetchChannelIds and removeSubscriptions runs the feature and agreement checks
        // itself. An empty result ends the sync early, including when registration is disabled.
        val channelIds = fetchChannelIds(context)
        if (channelIds.isEmpty())
            return

        val userId = PushRegistrationHandler.instance.getUserId(context)
        // Deletes the subscriptions for every fetched channel ID for the current user.
        removeSubscriptions(context, userId, channelIds)
    }

    suspend fun removeSubscriptions(context: Context, userId: String, unsubscribeUuids: List<String?>?) {
        ensureSetUp(Int.MAX_VALUE, context)
        checkNotBlocked(context, context.resources.getString(R.string.haf_error_push_not_set_up))
        ensureRegistered(context, message = "unsubscribe called when registration on server is not allowed.")
        // A null list becomes empty and null IDs are dropped. Example: [a, null, b] deletes a and
        // b.
        createSubscriptionService(context).deleteSubscriptions(userId, unsubscribeUuids.orEmpty().filterNotNull())
    }

    suspend fun unsubscribeCurrentUser(context: Context) {
        // The user ID is fetched before any check, so it is requested even when a check later
        // throws.
        val userId = PushRegistrationHandler.instance.getUserId(context)
        ensureSetUp(Int.MAX_VALUE, context)
        checkNotBlocked(context, context.resources.getString(R.string.haf_error_push_not_set_up))
        ensureRegistered(context, message = "unsubscribe called when registration on server is not allowed.")
        createSubscriptionService(context).deleteUser(userId)
    }

    /**
     * Checks if push user agreement was handled yet.
     */
    suspend fun checkNotBlocked(context: Context, message: String) {
        // needsUserAgreement runs on the IO dispatcher; a pending agreement throws -7 with the
        // caller's message.
        if (withContext(Dispatchers.IO) { needsUserAgreement(context) }) {
            throw PushException(-7, message)
        }
    }
}
