/*
 * Maps a four-component animation vector to a color. Components v2, v3 and v4 are clamped as Oklab
 * L, a and b, and v1 is clamped as alpha. The result is then converted into the source color
 * space.
 */
package talnolor

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import kotlin.jvm.internal.Lambda

class ColorClampMapper(
    @JvmField val source: ColorSpace,
) : Lambda<Any?>(1), UnaryCallback {
    override fun invoke(value: Any?): Any? {
        val color = value as AnimationVector4D
        var l = color.v2.coerceAtLeast(0f)
        l = l.coerceAtMost(1f)
        // Values are clamped rather than rejected, so a v3 of 0.7 becomes 0.5 and a v2 of -0.2
        // becomes 0.
        var a = color.v3.coerceAtLeast(-0.5f)
        a = a.coerceAtMost(0.5f)
        var b = color.v4.coerceAtLeast(-0.5f)
        b = b.coerceAtMost(0.5f)
        var alpha = color.v1.coerceAtLeast(0f)
        alpha = alpha.coerceAtMost(1f)
        return Color(l, a, b, alpha, ColorSpaces.Oklab).convert(source)
    }
}
