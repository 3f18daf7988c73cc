package talnolor

import android.content.Context

/**
 * The user's agreement to alerts, kept as "user_agreement" in the push preferences
 * ([PushPreferences.NAME]), where the answer to the agreement dialog is stored.
 */
object PushAgreement {
    /** Whether the user has agreed; a null context counts as not agreed. */
    @JvmStatic
    fun isAccepted(context: Context?): Boolean =
        context?.getSharedPreferences(PushPreferences.NAME, Context.MODE_PRIVATE)?.getBoolean("user_agreement", false) == true

    /** Stores that the user has agreed. */
    @JvmStatic
    fun accept(context: Context) {
        context.getSharedPreferences(PushPreferences.NAME, Context.MODE_PRIVATE).edit().putBoolean("user_agreement", true).apply()
    }
}
