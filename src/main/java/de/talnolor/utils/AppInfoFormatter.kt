package de.talnolor.utils

import android.content.Context
import android.os.Build
import java.util.TimeZone

/**
 * Device, language and time zone details as the feedback mail lists them.
 */
object AppInfoFormatter {

    /** The device maker and model, e.g. "Google Pixel 8". */
    @JvmStatic
    fun getModelName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    /** The language of the app's current locale, e.g. "de". */
    @JvmStatic
    fun getLanguage(context: Context): String = context.resources.configuration.locales[0].language

    /** The app's current locale, e.g. "de_DE". */
    @JvmStatic
    fun getLocale(context: Context): String = context.resources.configuration.locales[0].toString()

    /** The id of the device's time zone, e.g. "Europe/Berlin". */
    @JvmStatic
    fun getTimezone(): String = TimeZone.getDefault().id
}
