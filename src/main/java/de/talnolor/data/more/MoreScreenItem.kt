package de.talnolor.data.more

import de.talnolor.app.menu.navigationactions.MoreScreenAction

/**
 * An item of the More screen: the action it runs, its texts and icon; a disabled item is hidden.
 */
class MoreScreenItem @JvmOverloads constructor(
    val action: MoreScreenAction?,
    val title: Int,
    val description: Int,
    val icon: Int,
    val appId: String?,
    var enabled: Boolean = true,
)
