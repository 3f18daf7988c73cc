package talnolor

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * One signet of an info card: the product [icon] on a badge of [badgeBackgroundColor], with the
 * line [name], or (for a group of lines) the [lineNames] under the product's name
 * [productNameRes].
 */
data class ActionState(
    @DrawableRes val icon: Int,
    val name: String?,
    val productNameRes: String? = null,
    val lineNames: List<String> = emptyList(),
    val badgeBackgroundColor: Color,
) {
    /** The signet's text: the line name, else the product name with the line names. */
    val text: String
        get() = name ?: listOfNotNull(productNameRes, lineNames.joinToString(", ").ifEmpty { null }).joinToString(" ")
}
