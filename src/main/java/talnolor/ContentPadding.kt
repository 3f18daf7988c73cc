/*
 * Defines a 10dp horizontal content padding and a modifier that first applies PaddedLayoutMeasure,
 * then merges descendant semantics, then pads horizontally.
 */
package talnolor

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

object ContentPadding {

   val contentPaddingDp = 10.dp

   val paddedModifier = Modifier
      .layout(PaddedLayoutMeasure)
      .semantics(mergeDescendants = true, properties = NoOpSemanticsBlock)
      .padding(horizontal = contentPaddingDp)

}
