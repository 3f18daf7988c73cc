/*
 * Small list item settings; title and icon have no defaults, and icon may be null.
 */
package talnolor

import de.talnolor.model.Icon2

data class ListItemSmallConfig(
    val title: String,
    val contentDescription: String? = null,
    val icon: Icon2?,
    val iconContentDescription: String? = null,
    val isEmphasis: Boolean = false,
    val onClick: (() -> Unit)? = null
)
