package talnolor

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import kotlin.math.roundToInt

/** What a percent label shows when it reads its values from the composition. */
object PercentLabelLocals {
    @JvmField val percent = compositionLocalOf<Float?> { null }
    @JvmField val label = compositionLocalOf<String?> { null }
}

/** A label and a percent value ([percent] already times 100), e.g. "Occupancy 40 %". */
@Composable
fun PercentLabel(modifier: Modifier = Modifier, percent: Float?, label: String?) {
    Text(listOfNotNull(label, percent?.let { "${it.roundToInt()} %" }).joinToString(" "), modifier)
}
