package talnolor

import androidx.compose.runtime.MutableState

/**
 * Stores the scaled size of the given layout and the vertical position of its center.
 */
class OffsetStateUpdater(
    private val density: ScreenDensity,
    private val offsetState: MutableState,
    private val scrollState: MutableFloatValue
) : Function1<LayoutBounds, Unit> {
    override fun invoke(map: LayoutBounds) {
        // The size is stored converted for the given density.
        offsetState.setValue(ScaledSize(SizeConversion.toScaledSize(map.size, density)))

        // vertical position (lower 32 bits as float) plus half of the height (lower 32 bits of the size)
        scrollState.setFloat(
            Float.fromBits((LayoutBoundsUtils.position(map) and 0xffffffffL).toInt()) +
                (map.size and 0xffffffffL).toInt() / 2
        )
    }
}
