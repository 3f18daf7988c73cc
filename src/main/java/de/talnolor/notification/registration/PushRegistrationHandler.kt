package de.talnolor.notification.registration

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.utils.concurrency.ControlledRunner
import talnolor.ChannelPushRegistrationHandler
import talnolor.DefaultPushRegistrationHandler
import talnolor.PushPreferences
import talnolor.TokenProviders
import talnolor.ServiceRegistry
import de.talnolor.trm.TrmService
import kotlinx.coroutines.runBlocking

/**
 * Base class to handle registration of device push tokens at the server and storing of the registration state
 */
abstract class PushRegistrationHandler {

    /**
     * Ensures that only one server registration runs at a time; a new request cancels the one in
     * progress.
     */
    val runner = ControlledRunner<Unit>()

    /**
     * register the app to a push notification service provider.
     *
     * @return true if the registration was successful, else false
     */
    abstract suspend fun register(
        context: Context,
        senderId: String,
        registrationId: String,
        forceRegistration: Boolean
    ): Boolean

    /**
     * Provides the sender id that is passed to [register]
     */
    abstract fun getSenderId(context: Context): String

    /**
     * Gets the current registration id.
     *
     * @return the current registration id.
     * @throws Exception if no registration id is set.
     */
    private suspend fun getCurrentRegistrationId(context: Context): String {
        // An empty token counts as missing, so registration stops with an exception instead of
        // sending an empty id.
        return TokenProviders.getToken(context, "HAF.KEY_MESSAGING_TOKEN_PROVIDER")
            ?.takeIf { it.isNotEmpty() }
            ?: throw Exception("No Registration ID set")
    }

    /**
     * The stored registration id
     */
    fun getRegistrationId(context: Context): String {
        return PushPreferences.getString(
            context,
            "dm_registration"
        )
    }

    /*
        stores the new registration id and marks it as not registered on the server
     */
    fun saveRegistrationId(context: Context, registrationId: String) {
        // The registered flag is reset before the new id is stored, so a newly saved token never
        // counts as registered until the server confirms it.
        context.getSharedPreferences(
            "com.google.android.c2dm",
            Context.MODE_PRIVATE
        )
            .edit()
            .putBoolean("registered_on_server", false)
            .apply()
        context.getSharedPreferences(
            "com.google.android.c2dm",
            Context.MODE_PRIVATE
        )
            .edit()
            .putString("dm_registration", registrationId)
            .apply()
    }

    /**
     * Sets the new obtained registration id
     *
     * @param context The context.
     * @param registrationId The registration id to set.
     */
    fun setRegistrationId(context: Context, registrationId: String) {
        // Blocks the calling thread until the server registration finishes, so this must not be
        // called on the main thread.
        runBlocking {
            saveRegistrationId(context, registrationId)

            // When push is disabled, the token is stored but not sent to the server.
            if (MainConfig.instance.isPushEnabled()) {
                updateServerRegistration(context, false)
            }

            ServiceRegistry.get(TrmService::class.java)?.onNewFirebaseToken(
                context,
                registrationId
            )
        }
    }

    /**
     * Updates the server registration (registering or unregister this push notification endpoint on the current backend).
     *
     * @param forceRegistration Whether to force the registration.
     */
    suspend fun updateServerRegistration(
        context: Context,
        forceRegistration: Boolean
    ) {
        try {
            // A cancelled or failing run leaves both stored values unchanged, because they are
            // written only after register returns.
            runner.cancelPreviousThenRun {
                val registrationId = getCurrentRegistrationId(context)
                val senderId = getSenderId(context)
                val registered = register(context, senderId, registrationId, forceRegistration)
                // The flag records the result of register, so a failed registration stores false
                // together with the current token.
                context.getSharedPreferences(
                    "com.google.android.c2dm",
                    Context.MODE_PRIVATE
                )
                    .edit()
                    .putBoolean("registered_on_server", registered)
                    .apply()
                context.getSharedPreferences(
                    "com.google.android.c2dm",
                    Context.MODE_PRIVATE
                )
                    .edit()
                    .putString("dm_registration", registrationId)
                    .apply()
            }
        } catch (e: Exception) {
            // All errors, including a missing token, are swallowed here; callers see no failure
            // and learn the state only from isRegisteredOnServer.
            e.message
        }
    }

    /**
     * The stored user id
     */
    fun getUserId(context: Context): String {
        return PushPreferences.getString(
            context,
            "dm_user_id"
        )
    }

    /**
     * Storing null removes the key from the preferences file.
     */
    fun clearUserId(context: Context) {
        context.getSharedPreferences("com.google.android.c2dm", Context.MODE_PRIVATE)
            .edit()
            .putString("dm_user_id", null)
            .apply()
    }

    /**
     * Defaults to false when no registration has ever been saved.
     */
    fun isRegisteredOnServer(context: Context): Boolean {
        return context.getSharedPreferences(
            "com.google.android.c2dm",
            Context.MODE_PRIVATE
        )
            .getBoolean("registered_on_server", false)
    }

    companion object {

        @JvmStatic
        val instance: PushRegistrationHandler by lazy {
            // The implementation is chosen once on first access; changing the config later has no
            // effect until the process restarts.
            if (MainConfig.instance.getBoolean("PUSH_ENABLE_CHANNEL_MANAGEMENT", false)) {
                ChannelPushRegistrationHandler()
            } else {
                DefaultPushRegistrationHandler()
            }
        }
    }
}
