package de.talnolor.utils

import android.content.Context
import android.os.Build

/**
 * The user agent the app sends with its HTTP requests.
 */
object UserAgentUtils {

    /** "<app id>/<version> (Android <release>; <device model>)", e.g. "de.talnolor.android.transit/3.3.4 (40) (Android 15; Pixel 8)". */
    @JvmStatic
    fun getUserAgent(context: Context): String =
        "${context.packageName}/${AppUtils.getAppVersionName(true)} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
}
