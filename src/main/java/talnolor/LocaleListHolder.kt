package talnolor

import android.os.LocaleList

/**
 * Holds the languages of the system, with their regions, as [de.talnolor.app.LocaleUtils] last
 * read them from the configuration.
 */
class LocaleListHolder(val wrapper: LocaleListWrapper)

/**
 * A list of locales in the order of preference.
 */
class LocaleListWrapper(val localeList: LocaleList)
