/*
 * Exposes a replaceable EdgeValues rectangle as WindowInsets backed by Compose state, so readers
 * of the insets see changes made through setRect. Each side getter ignores density and layout
 * direction and returns the matching side of the stored rectangle.
 */
package talnolor

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class RectModifierState(
    rect: EdgeValues,
    val label: String
) : WindowInsets {
    val rectState: MutableState<EdgeValues> = mutableStateOf(rect)

    fun setRect(rect: EdgeValues) {
        rectState.value = rect
    }

    fun getRect(): EdgeValues = rectState.value

    override fun getLeft(density: Density, direction: LayoutDirection): Int = getRect().left

    override fun getBottom(density: Density): Int = rectState.value.bottom

    override fun getRight(density: Density, direction: LayoutDirection): Int = rectState.value.right

    override fun getTop(density: Density): Int = rectState.value.top

    /**
     * Equality compares only the current rectangles and ignores the label, so two instances with
     * different labels but equal rects are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is RectModifierState) {
            return false
        }
        return rectState.value == other.rectState.value
    }

    /**
     * The hash follows the mutable rectangle, so it changes after each setRect with a different
     * value.
     */
    override fun hashCode(): Int = rectState.value.hashCode()

    /**
     * For label Bar and rect 1, 2, 3, 4 this gives Bar(left=1, top=2, right=3, bottom=4).
     */
    override fun toString(): String = "$label(left=${rectState.value.left}, top=${rectState.value.top}, right=${rectState.value.right}, bottom=${rectState.value.bottom})"
}
