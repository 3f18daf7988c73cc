/*
 * Renders a journey as an info card whose icon row shows one chip per distinct product, with
 * remembered click handlers for the card and for the chips. It draws nothing when the current
 * context has no FragmentActivity.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import de.talnolor.model.Location2
import de.talnolor.model.Product
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.drawableResourceId
import de.talnolor.utils.painter

class ProductChipsContent(
   val journey: Location2,
   val showLabel: Boolean,
   val title: CharSequence?,
   val subtitle: String?,
   val onItemClick: (Location2) -> Unit
) {

   @Composable
fun WrapperBoxScope.invoke() {
   val activity = ViewUtils.findActivity(LocalContext.current) as? FragmentActivity ?: return

   val painter = journey.painter()

   // Remembered per activity and journey, so recomposition reuses the same action until either of
   // them changes.
   val onClick = remember(activity, journey) { ProductInfoClickAction(activity, journey) }

   val infoCardView = InfoCardColors(true, showLabel, true, onClick)
   // Products are told apart by a copy of their product with the detail fields cleared
   val iconActionsStateList = journey.products.distinctBy {
         Product.copyWithDefaults(it.product, null, null, null, null, 10751)
      }.map {
         IconActionState(
            drawableResourceId(it),
            it.name
         )
      }
   // Keyed on the callback and the journey, so passing a new onItemClick lambda on recomposition
   // creates a new ChipsCallback.
   val onItemClickAction = remember(onItemClick, journey) { ChipsCallback(0, onItemClick, journey) }
   InfoCard(
      imagePainter = painter,
      title = title,
      subTitle = subtitle,
      textAndIconColorsTint = infoCardView,
      iconActionStateList = iconActionsStateList,
      onItemClick = onItemClickAction
      )
}


}
