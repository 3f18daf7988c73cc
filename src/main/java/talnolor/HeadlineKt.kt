/*
 * Draws a heading row with an optional 32.dp icon, followed by a ButtonBody that fills the
 * remaining width. The row merges its descendants' semantics and marks itself as a heading, so
 * accessibility services announce it as one item.
 */
package talnolor

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
fun HeadlineRow(
    modifier: Modifier = Modifier,
    headline: String,
    subline: String? = null,
    @DrawableRes iconRes: Int? = null,
    description: String? = null,
    onClick: (() -> Unit)? = null,
    trailing: ButtonComposable? = null,
) {
    Row(
        modifier = modifier.semantics(mergeDescendants = true) { heading() },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The icon has a null content description, so it adds nothing to the announcement.
        // description goes only to ButtonBody.
        val icon = iconRes?.let { painterResource(it) }
        if (icon != null) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.CenterVertically),
            )
        }
        // weight(1f) gives the body all width not taken by the icon and the 8.dp gap, or the full
        // row when there is no icon.
        ContentBox(modifier = Modifier.weight(1f)) {
            ButtonBody(
                trailing = trailing,
                description = description,
                label = headline,
                subline = subline,
                onClick = onClick,
            )
        }
    }
}
