package de.talnolor.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * Intent helpers.
 */
object IntentUtils {

    /** Starts the activity for the intent; false when no app handles it. */
    @JvmStatic
    fun startActivityIfAvailable(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
