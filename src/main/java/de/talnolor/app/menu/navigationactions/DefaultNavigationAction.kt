/*
 * Base for navigation actions whose tag, title, icon and tracking key are fixed at construction.
 * It never shows a badge, and the icon defaults to 0.
 */
package de.talnolor.app.menu.navigationactions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.talnolor.app.menu.NavigationAction

abstract class DefaultNavigationAction(
    override val tag: String,
    @StringRes private val titleRes: Int,
    @DrawableRes private val iconRes: Int = 0,
    override val key: String? = null
) : NavigationAction {
    override val hasBadge get() = false
    override val title get() = titleRes
    override val icon get() = iconRes
}
