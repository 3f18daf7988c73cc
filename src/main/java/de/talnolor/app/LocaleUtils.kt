package de.talnolor.app

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import talnolor.LocaleListHolder
import talnolor.LocaleListWrapper
import java.util.Locale

object LocaleUtils {

    /**
     * Must be set by initSystemLanguages before setupLocale runs; reading it earlier throws
     * because it is lateinit.
     */
    lateinit var systemLanguagesWithRegion: LocaleListHolder

    @JvmStatic
    fun initSystemLanguages(configuration: Configuration) {
        configuration.locales.apply {
            systemLanguagesWithRegion = LocaleListHolder(LocaleListWrapper(this))
        }
    }

    @JvmStatic
    fun setupLocale(context: Context): Context {
        val languages = MainConfig.instance.getStringList("LANGS", "")

        // Uses the device-wide configuration, not the context's, so an app locale applied earlier
        // does not hide the system language.
        val primarySystemLocale = Resources.getSystem().configuration.locales[0]
        var newLocale: Locale? = null

        if ("zh" == primarySystemLocale?.language && "zh" in languages) {
            // Chinese system locales are mapped to the simplified script
            val chineseLocale = systemLanguagesWithRegion.wrapper.localeList.getFirstMatch(arrayOf("zh"))
            if (chineseLocale != null) {
                newLocale = Locale.Builder().setLocale(chineseLocale).setScript("Hans").build()
            }
        } else {
            newLocale = systemLanguagesWithRegion.wrapper.localeList.getFirstMatch(languages)

            // An English match is replaced by the best available locale if English is not among the configured languages
            if ("en" !in languages && newLocale?.language == "en") {
                // Matches against every locale the runtime offers, so the result can be a
                // configured language without the user's region; it may also be null, which leaves
                // the context unchanged.
                newLocale = LocaleList(*Locale.getAvailableLocales()).getFirstMatch(languages)
            }
        }

        // If the new locale is not defined, avoid updating values
        if (newLocale == null) {
            return context
        }

        // The JVM default is updated even when the configuration already matches, so formatting
        // code relying on Locale.getDefault stays in step.
        Locale.setDefault(newLocale)

        val configuration = context.resources.configuration
        // Compares the full locale including region and script, so "zh" versus "zh-Hans" still
        // counts as a change.
        if (configuration.locales[0] == newLocale) {
            // New locale is already the default; skip updating
            return context
        }

        val newConfiguration = Configuration(configuration)
        newConfiguration.setLocale(newLocale)
        return context.createConfigurationContext(newConfiguration)
    }


}
