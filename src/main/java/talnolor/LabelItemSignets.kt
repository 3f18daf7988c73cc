package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** Signets: the labels of a means of transport with its line (route) numbers. */
object LabelItem {
    /** Route number signs beyond the given sign colours get this one. */
    private val defaultSignColor = Color(0xFF5C6776)

    /**
     * The product icon, the [labelText] in [labelTextColor] (the content colour when unspecified)
     * and one sign per route number, the i-th in the i-th of [routeNumberSignColors].
     */
    @Composable
    fun showSimpleSignet(
        productIcon: Painter,
        contentDescription: String?,
        labelText: String,
        routeNumbers: List<String>,
        modifier: Modifier = Modifier,
        labelTextColor: Color = Color.Unspecified,
        routeNumberSignColors: List<Color> = emptyList(),
    ) {
        Row(modifier, horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(productIcon, contentDescription, Modifier.size(16.dp), tint = Color.Unspecified)
            Text(
                labelText,
                color = if (labelTextColor != Color.Unspecified) labelTextColor else LocalContentColor.current,
                style = MaterialTheme.typography.labelMedium,
            )
            routeNumbers.forEachIndexed { index, number ->
                Text(
                    number,
                    color = Color.White,
                    style = MaterialTheme.typography.labelMedium,
                    modifier = Modifier
                        .background(routeNumberSignColors.getOrNull(index) ?: defaultSignColor, RoundedCornerShape(4.dp))
                        .padding(horizontal = 4.dp),
                )
            }
        }
    }
}
