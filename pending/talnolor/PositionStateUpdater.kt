package talnolor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle

class PositionStateUpdater(
    val density: ScreenDensity,
    val sceneState: TextStyle,
    val offsetState: MutableState
) : Function1<LayoutElement, Unit> {
    override fun invoke(e: LayoutElement) {
        // the low 32 bits of the packed position hold a float
        val lowBits = LayoutElements.position(e) and 4294967295L
        val intBitsToFloat = Float.fromBits(lowBits.toInt())
        val density = this.density
        val y = density.offsetToDp(intBitsToFloat)
        val fontSize = this.sceneState.content.style.fontSize
        TextSizes.requireValid(fontSize)
        // Halves only the numeric part of the font size and keeps its unit bits, so 16 units
        // becomes 8 in the same unit.
        val halfFontSize = TextSizes.pack(TextSizeParts.value(fontSize) / 2, fontSize and 0xff00000000L)
        // The result is the element's y offset plus half the font size, both in dp.
        val offset = density.textSizeToDp(halfFontSize) + y
        val dpValue = DpValue(offset)
        this.offsetState.setValue(dpValue)
    }
}
