/*
 * Builds a ClimuliResourceProvider for a Context, joining the app's string and settings resolvers
 * with a LocaleProvider for the primary locale of the current configuration.
 */
package de.talnolor.utils

import android.content.Context
import talnolor.ClimuliResourceProvider
import talnolor.LocaleProvider

fun getClimuliResourceProvider(context: Context): ClimuliResourceProvider {
    val stringProvider = ClimuliStringResolver(context)
    val settingsProvider = ClimuliSettingsResolver(context)
    // Only the first, preferred locale of the configuration is used.
    val currentLocale = context.resources.configuration.locales[0]
    val imageProvider = LocaleProvider(currentLocale)

    return ClimuliResourceProvider(stringProvider, imageProvider, settingsProvider)
}
