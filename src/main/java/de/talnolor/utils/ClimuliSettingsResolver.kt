/*
 * Supplies the display settings from the app config and the current configuration.
 */
package de.talnolor.utils

import android.content.Context
import android.content.res.Configuration
import android.icu.text.DecimalFormat
import android.os.Build
import androidx.annotation.RequiresApi
import de.talnolor.app.MainConfig
import talnolor.SettingsResolver

internal class ClimuliSettingsResolver(
    private val context: Context
) : SettingsResolver {
    /**
     * Each property is a getter, so every read reflects the current config and UI mode rather than
     * a value captured at construction.
     */
    override val use24HourFormat get() = MainConfig.instance.is24HourFormat()
    /**
     * The night bits are masked out of uiMode, so only an explicit night-yes state counts as dark
     * mode.
     */
    override val useDarkMode: Boolean get() = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    override val imperialLengthUnits: Boolean get() = MainConfig.instance.getBoolean("USE_MILE_DISTANCE", false)
    override val decimalSeparator: String
        /**
         * Uses android.icu DecimalFormat, hence the API requirement, and falls back to "." when no
         * symbols are available.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        get() = DecimalFormat().decimalFormatSymbols?.decimalSeparator?.toString() ?: "."
}
