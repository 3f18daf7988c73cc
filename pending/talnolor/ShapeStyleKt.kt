package talnolor

import de.talnolor.maps.ShapeStyle

/**
 * Only dotted and dashed styles get a pattern; null means a solid stroke.
 */
fun ShapeStyle.createStrokePattern(): ArrayList<StrokePatternItem>? = when (this) {
    ShapeStyle.DOTTED_STROKED -> arrayListOf<StrokePatternItem>(StrokeDot(), StrokeGap(10f))
    ShapeStyle.DASHED_STROKED -> arrayListOf<StrokePatternItem>(StrokeDash(20f), StrokeGap(20f))
    else -> null
}
