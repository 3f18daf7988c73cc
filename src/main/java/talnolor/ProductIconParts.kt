package talnolor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * A row of the wrapper content that shows a product: the [product] key (such as "walk", whose
 * icon is "prod_walk"), an [icon] to show when the product has none, and the row's [text].
 */
class ProductIconModel(
    val product: String?,
    val icon: Painter?,
    val text: String,
)

/** The row that the wrapper's content rows are composed in. */
interface WrapperRowScope : RowScope

/**
 * Shows the product icon ([iconResourceId], else [icon]) before [text]; without either icon only
 * the text.
 */
@Composable
fun WrapperRowScope.ProductContentRow(icon: Painter?, text: String, iconResourceId: Int?) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        val painter = iconResourceId?.let { painterResource(it) } ?: icon
        if (painter != null) {
            Image(painter = painter, contentDescription = null, modifier = Modifier.size(24.dp))
        }
        Text(text)
    }
}
