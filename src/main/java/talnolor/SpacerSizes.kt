package talnolor

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Size modifiers in whole dp, for callers that cannot pass a `Dp`. */
object SpacerSizes {
    /** [modifier] with its height set to [height] dp. */
    @JvmStatic
    fun height(modifier: Modifier, height: Int): Modifier = modifier.height(height.dp)
}
