/*
 * Optional time config and info text, with its description and color, for a departure list item;
 * every field is null by default.
 */
package talnolor

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

data class ListItemDepartureVariantTimeInfo(
    val timeConfig: TimeInfo? = null,
    val infoText: AnnotatedString? = null,
    val infoTextDescription: String? = null,
    val infoTextColor: Color? = null
) : ListItemTimeInfo
