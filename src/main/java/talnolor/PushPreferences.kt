package talnolor

import android.content.Context

/**
 * The push registration state kept in the preferences file "com.google.android.c2dm": the device's
 * messaging token ("dm_registration"), whether the server has it ("registered_on_server"), the push
 * user's id ("dm_user_id") and the user's agreement ("user_agreement").
 */
object PushPreferences {
    const val NAME = "com.google.android.c2dm"

    /** The stored value of [key], or an empty string if none is stored. */
    @JvmStatic
    fun getString(context: Context, key: String): String =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null) ?: ""

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
