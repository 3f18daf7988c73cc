/*
 * Maps a ShapeStyle to a Google Maps stroke pattern, or to null for a solid line.
 */
package talnolor

import com.google.android.gms.maps.model.Dash as StrokeDash
import com.google.android.gms.maps.model.Dot as StrokeDot
import com.google.android.gms.maps.model.Gap as StrokeGap
import com.google.android.gms.maps.model.PatternItem as StrokePatternItem
import de.talnolor.maps.ShapeStyle

fun ShapeStyle.createStrokePattern(): ArrayList<StrokePatternItem>? = when (this) {
    // Dots separated by 10 px gaps; the dashed style uses 20 px dashes with 20 px gaps.
    ShapeStyle.DOTTED_STROKED -> arrayListOf<StrokePatternItem>(StrokeDot(), StrokeGap(10f))
    ShapeStyle.DASHED_STROKED -> arrayListOf<StrokePatternItem>(StrokeDash(20f), StrokeGap(20f))
    else -> null
}
