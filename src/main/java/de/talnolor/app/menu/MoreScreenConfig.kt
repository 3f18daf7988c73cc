package de.talnolor.app.menu

import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.LanguageSettings
import de.talnolor.app.menu.navigationactions.MoreScreenAction

/**
 * The More screen of the app: every navigation action that offers itself there, then the
 * language settings and the About screen, which have no tag of their own.
 */
fun moreScreen(builder: MoreScreenBuilder) {
    builder.group(R.string.haf_nav_title_more) {
        NavigationActionProvider.actions.filterIsInstance<MoreScreenAction>().forEach { item(it) }
        item(LanguageSettings, title = R.string.haf_settings_language)
        item(AppInfo)
    }
}
