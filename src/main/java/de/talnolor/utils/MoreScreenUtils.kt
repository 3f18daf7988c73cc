package de.talnolor.utils

import talnolor.MoreScreenFragment

/**
 * Questions about the "More" screen's entries.
 */
object MoreScreenUtils {
    /** Whether [action] is one of the entries the More screen offers. */
    @JvmStatic
    fun isScreenConfiguredInMoreScreen(action: Any): Boolean =
        MoreScreenFragment.FACTORY().any { group -> group.items.any { it.action === action } }
}
