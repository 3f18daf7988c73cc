/*
 * Prebuilds two maps from the nine standard alignments to AlignedBoxMeasurePolicy, one per
 * includeMatchParent value, so lookups for common alignments reuse a policy. It also offers a
 * childless Container layout and a helper that places a measured child inside a box of given width
 * and height.
 */
package talnolor

import androidx.collection.MutableScatterMap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

object ModifierCache {
    val trueCache = createCache(true)
    val falseCache = createCache(false)

    @Composable
    fun Container(modifier: Modifier) {
        Layout(
            modifier = modifier,
            measurePolicy = measurePolicy,
        )
    }

    fun createCache(includeMatchParent: Boolean): MutableScatterMap<Alignment, MeasurePolicy> {
        // The initial capacity of 9 matches the nine alignments stored below.
        val cache = MutableScatterMap<Alignment, MeasurePolicy>(9)
        cache.set(Alignment.TopStart,
            AlignedBoxMeasurePolicy(Alignment.TopStart, includeMatchParent))
        cache.set(Alignment.TopCenter,
            AlignedBoxMeasurePolicy(Alignment.TopCenter, includeMatchParent))
        cache.set(Alignment.TopEnd,
            AlignedBoxMeasurePolicy(Alignment.TopEnd, includeMatchParent))
        cache.set(Alignment.CenterStart,
            AlignedBoxMeasurePolicy(Alignment.CenterStart, includeMatchParent))
        cache.set(Alignment.Center,
            AlignedBoxMeasurePolicy(Alignment.Center, includeMatchParent))
        cache.set(Alignment.CenterEnd,
            AlignedBoxMeasurePolicy(Alignment.CenterEnd, includeMatchParent))
        cache.set(Alignment.BottomStart,
            AlignedBoxMeasurePolicy(Alignment.BottomStart, includeMatchParent))
        cache.set(Alignment.BottomCenter,
            AlignedBoxMeasurePolicy(Alignment.BottomCenter, includeMatchParent))
        cache.set(Alignment.BottomEnd,
            AlignedBoxMeasurePolicy(Alignment.BottomEnd, includeMatchParent))
        return cache
    }

    fun lookupCache(
        alignment: Alignment,
        includeMatchParent: Boolean
    ): MeasurePolicy {
        val cache = if (includeMatchParent) trueCache else falseCache
        // Alignments outside the nine, such as a custom bias alignment, get a new policy on every
        // call, and it is not stored.
        return cache[alignment] ?: AlignedBoxMeasurePolicy(
            alignment,
            includeMatchParent
        )
    }

    val measurePolicy = MaxSizeMeasurePolicy

    fun placeChild(
        scope: Placeable.PlacementScope,
        placeable: Placeable,
        measurable: Measurable,
        layoutDirection: LayoutDirection,
        width: Int,
        height: Int,
        alignment: Alignment
    ){
        // A child's own BoxChildData alignment overrides the box's alignment; children without it
        // use the box's.
        val childAlignment = (measurable.parentData as? BoxChildData)?.alignment ?: alignment
        // sizes are packed as width in the high and height in the low 32 bits
        with(scope) { placeable.place(
            childAlignment.align(
                IntSize(placeable.width, placeable.height),
                IntSize(width, height),
                layoutDirection
            )
        ) }
    }

}
