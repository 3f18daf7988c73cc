/*
 * Draws one tappable tariff entry as a column filled with the colour set's background, in which
 * the title, subtitle and progress bar each appear only when their value is non-null.
 */
package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** Composables of the tariff list. */
object TariffComposables {
    /**
     * A tariff entry in the colours of [colorSet]: its title and subtitle (at most [maxLines] each),
     * the [progress] when there is one; tapping it runs [onClick].
     */
    @JvmStatic
    @Composable
    fun TariffEntry(
        modifier: Modifier = Modifier,
        colorSet: ColorSet,
        spacing: Float,
        buttonIcon: ButtonIcon,
        iconTint: ButtonIconTint,
        textStyle: TextStyle,
        title: String?,
        subtitle: String?,
        contentDescription: String?,
        progress: Float?,
        maxLines: Int,
        onClick: () -> Unit,
    ) {
        // Spacing is taken as dp between the shown children, so 8f gives 8.dp gaps; the semantics
        // block sets a content description only when one is passed.
        Column(
            modifier.background(colorSet.backgroundColor).clickable(onClick = onClick)
                .semantics { contentDescription?.let { this.contentDescription = it } },
            verticalArrangement = Arrangement.spacedBy(spacing.dp),
        ) {
            // Only the title takes the given text style; the subtitle keeps the default style in
            // the muted colour, and both are cut at maxLines.
            title?.let { Text(it, color = colorSet.contentColor, style = textStyle, maxLines = maxLines) }
            subtitle?.let { Text(it, color = colorSet.mutedColor, maxLines = maxLines) }
            // The bar reads the value as a fraction from 0 to 1, so 0.25 fills a quarter of it.
            progress?.let { LinearProgressIndicator(progress = { it }) }
        }
    }
}
