package de.talnolor.app.menu

import de.talnolor.app.menu.navigationactions.MoreScreenAction

/**
 * Collects the groups of the More screen, as [moreScreen] defines them.
 */
class MoreScreenBuilder {
    val groups: MutableList<MoreScreenGroupBuilder> = mutableListOf()

    fun group(title: Int, items: MoreScreenGroupBuilder.() -> Unit) {
        groups.add(MoreScreenGroupBuilder(title).apply(items))
    }
}

/**
 * Collects the items of one group; a title, description or icon of 0 is taken from the action.
 */
class MoreScreenGroupBuilder(val title: Int) {
    val entries: MutableList<MoreScreenItemBuilder> = mutableListOf()

    fun item(action: MoreScreenAction, title: Int = 0, description: Int = 0, icon: Int = 0) {
        entries.add(MoreScreenItemBuilder(action, title, description, icon, null))
    }
}

class MoreScreenItemBuilder(
    val action: MoreScreenAction?,
    val title: Int,
    val description: Int,
    val icon: Int,
    val appId: String?,
)
