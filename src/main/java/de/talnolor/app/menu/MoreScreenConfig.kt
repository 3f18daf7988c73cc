package de.talnolor.app.menu

import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.MoreScreenAction

/**
 * The More screen of the app: every navigation action that offers itself there.
 */
fun moreScreen(builder: MoreScreenBuilder) {
    builder.group(R.string.haf_nav_title_more) {
        NavigationActionProvider.actions.filterIsInstance<MoreScreenAction>().forEach { item(it) }
    }
}
