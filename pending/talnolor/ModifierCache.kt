package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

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

    /**
     * Fills all nine alignments up front, so lookups for these hit the cache.
     */
    fun createCache(includeMatchParent: Boolean): xt8<h9, pg8> {
        val cache = xt8<h9, pg8>(9)
        cache.l(h9.a.a,
            s70(h9.a.a, includeMatchParent))
        cache.l(h9.a.b,
            s70(h9.a.b, includeMatchParent))
        cache.l(h9.a.c,
            s70(h9.a.c, includeMatchParent))
        cache.l(h9.a.d,
            s70(h9.a.d, includeMatchParent))
        cache.l(h9.a.e,
            s70(h9.a.e, includeMatchParent))
        cache.l(h9.a.f,
            s70(h9.a.f, includeMatchParent))
        cache.l(h9.a.g,
            s70(h9.a.g, includeMatchParent))
        cache.l(h9.a.h,
            s70(h9.a.h, includeMatchParent))
        cache.l(h9.a.i,
            s70(h9.a.i, includeMatchParent))
        return cache
    }

    /**
     * Unknown alignments are built on each call and are not added to the cache.
     */
    fun lookupCache(
        alignment: f00,
        includeMatchParent: Boolean
    ): pg8 {
        val cache = if (includeMatchParent) trueCache else falseCache
        return cache.d(alignment) ?: s70(
            alignment,
            includeMatchParent
        )
    }

    val measurePolicy = MaxSizeMeasurePolicy

    fun placeChild(
        scope: is9.a,
        placeable: is9,
        measurable: kg8,
        layoutDirection: g97,
        width: Int,
        height: Int,
        alignment: f00
    ){
        // A child's own alignment data takes precedence over the container alignment.
        val childAlignment = (measurable.s() as? q70)?.r ?: alignment
        // sizes are packed as width in the high and height in the low 32 bits
        is9.a.e(
            scope,
            placeable,
            childAlignment.a(
                (placeable.d_3.toLong() shl 32) or (placeable.e.toLong() and 0xffffffffL),
                (width.toLong() shl 32) or (height.toLong() and 0xffffffffL),
                layoutDirection
            )
        )
    }

}
