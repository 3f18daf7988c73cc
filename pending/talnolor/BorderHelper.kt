/*
 * Builds Compose modifiers and composition locals for surfaces with a background, an optional
 * border and an offset that adds up through nesting. borderedBackground chains four steps in this
 * order: a modifier that depends on the corner radius, an optional BorderModifierNodeElement, a
 * background step and a clip. drawBorder fills in defaulted arguments from its bit mask. It then
 * adds its offset to the value DefaultDensity currently holds and provides the sum to its content,
 * so nested calls accumulate. elevatedColor blends the palette tint into the surface colour
 * according to elevation.
 */
package talnolor

import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.ui.Modifier

object BorderHelper {

    /**
     * Composition local whose default, from AlphaLambda, is DpValue(0f), so the outermost
     * drawBorder reads 0.
     */
    val DefaultDensity = Locals.create(AlphaLambda.instance)

    fun borderedBackground(
        modifier: Modifier,
        brush: BrushValue,
        color: Long,
        border: StrokeStyle?,
        cornerRadius: Float,
    ): Modifier {
        var borderModifier: Modifier = Modifier
        // A corner radius of 0 or below adds no modifier at this step.
        val shadowed = modifier
            .then(
                if (cornerRadius > 0.0f) androidx.compose.ui.graphics.a.b(
                    Modifier, 0.0f, 0.0f, 0.0f, cornerRadius, 0.0f, brush, false, 124895
                ) else
                    Modifier
            )
        if (border != null) {
            borderModifier = BorderModifierNodeElement(border.width, border.brush, brush)
        }
        return Clipping.clip(androidx.compose.foundation.a.b(shadowed.then(borderModifier), color, brush), brush)
    }

    // bits of defaults mark the arguments that take their default value
    fun drawBorder(
        modifier: Modifier,
        brush: BrushValue,
        alphaLimit: Long,
        backgroundColor: Long,
        dropShadowOffset: Float,
        dropShadowBorderRadius: Float,
        content: ComposableLambda,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        // With defaults = 0x12 the shape is DefaultShapes.rectangle and the offset is 0, while
        // backgroundColor and dropShadowBorderRadius are used as passed.
        val shape = if ((defaults and 2) != 0) DefaultShapes.rectangle else brush
        val contentColor = if ((defaults and 8) != 0) ColorSchemes.contentColorOf(alphaLimit, composer) else backgroundColor
        val offset = if ((defaults and 0x10) != 0) 0f else dropShadowOffset
        val shadowRadius = if ((defaults and 0x20) != 0) 0f else dropShadowBorderRadius

        // Worked example: an outer call with offset 2 provides 2, and an inner call with offset 3
        // reads that 2 and provides 5.
        val dropShadow = (composer.read(DefaultDensity) as DpValue).value + offset

        Locals.provide(
            arrayOf(
                ContentColors.local.withValue(ColorValue(contentColor)),
                DefaultDensity.withValue(DpValue(dropShadow))
            ),
            ComposableLambdas.create(
                -70914509,
                SurfaceContent(modifier, shape, alphaLimit, dropShadow, null, shadowRadius, content),
                composer
            ),
            composer,
            56
        )
    }

    object AlphaLambda : Callback {

        val instance = AlphaLambda

        override fun invoke(): Any {
            return DpValue(0f)
        }
    }

    fun elevatedColor(color: Long, elevation: Float, composer: Composer): Long {
        val value = composer.read(ColorSchemes.localScheme) as ColorPalette
        val tonalEnabled = composer.read(ColorSchemes.localTonalEnabled) as Boolean

        // Only the exact surface colour with tonal elevation enabled is changed; any other colour
        // is returned unchanged.
        if (ColorValue.equal(color, value.surface) && tonalEnabled) {
            val isFlat = DpValue.equal(elevation, 0f)
            val surface = value.surface
            if (isFlat) {
                return surface
            }
            // Alpha is (ln(elevation + 1) * 4.5 + 2) / 100; for elevation 1 that is about (0.693 *
            // 4.5 + 2) / 100 ≈ 0.051.
            return ColorBlending.compositeOver(
                ColorValue.withAlpha((Math.log((elevation + 1).toDouble()).toFloat() * 4.5f + 2.0f) / 100.0f, value.tint),
                surface
            )
        }
        return color
    }
}
