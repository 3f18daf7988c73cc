package talnolor

import androidx.compose.ui.unit.Dp

/** [Dp] equality and text for Java, which cannot call the value class' own. */
object DimensionValues {
    @JvmStatic
    fun equal(a: Float, b: Float) = Dp(a) == Dp(b)

    @JvmStatic
    fun format(value: Float) = Dp(value).toString()
}
