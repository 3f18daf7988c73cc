@file:JvmName("Headlines")

package talnolor

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** The icon shown before a headline's text: a drawable resource. */
class HeadlineIcon(@DrawableRes val resId: Int)

/**
 * A headline: [text] in [style], after the [icon] if one is given; the row reads as one heading.
 */
@Composable
fun headline(modifier: Modifier = Modifier, text: String, style: TextStyle, icon: HeadlineIcon? = null) {
    Row(
        modifier = modifier.semantics(mergeDescendants = true) { heading() },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Image(painter = painterResource(icon.resId), contentDescription = null, modifier = Modifier.size(24.dp))
        }
        BasicText(text = text, style = style)
    }
}
