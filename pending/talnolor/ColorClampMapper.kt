package talnolor

import kotlin.jvm.internal.Lambda

class ColorClampMapper(
    @JvmField val source: ColorSpaceModel,
) : Lambda<Any?>(1), UnaryCallback {
    override fun invoke(value: Any?): Any? {
        val color = value as LabColor
        // Lightness is clamped to 0..1, a and b to -0.5..0.5 and alpha to 0..1, so out-of-gamut
        // Lab input such as L=1.3 becomes 1 before conversion to the source space.
        var l = color.lightness.coerceAtLeast(0f)
        l = l.coerceAtMost(1f)
        var a = color.greenRed.coerceAtLeast(-0.5f)
        a = a.coerceAtMost(0.5f)
        var b = color.blueYellow.coerceAtLeast(-0.5f)
        b = b.coerceAtMost(0.5f)
        var alpha = color.alpha.coerceAtLeast(0f)
        alpha = alpha.coerceAtMost(1f)
        return PackedColor(
            PackedColor.convert(ColorFactory.create(l, a, b, alpha, ColorSpaceCatalog.labSpace), source),
        )
    }
}
