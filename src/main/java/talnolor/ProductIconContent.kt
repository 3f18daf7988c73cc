/*
 * Shows a product row with the model's icon and text, plus a drawable resource looked up from the
 * model's product; a missing product or a zero id passes null instead.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import de.talnolor.utils.ProductResourceProvider

class ProductIconContent(
    val model: ProductIconModel
) {
    @Composable
    fun WrapperRowScope.invoke() {
        val iconResourceId = model.product?.let {
            ProductResourceProvider(LocalContext.current, it).drawableResourceId.takeIf { id -> id != 0 }
        }
        ProductContentRow(
            icon = model.icon,
            text = model.text,
            iconResourceId = iconResourceId
        )
    }
}
