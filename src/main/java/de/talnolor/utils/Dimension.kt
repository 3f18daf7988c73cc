package de.talnolor.utils

import android.content.Context
import android.graphics.Rect
import androidx.annotation.DimenRes

/**
 * A length on screen, resolved to pixels for a context: a pixel count ([FromPx]), a dimension
 * resource ([FromResource]) or the sum of two lengths ([plus]).
 */
sealed class Dimension {
    /** The length in pixels for [context]. */
    abstract fun get(context: Context): Int

    /** This length plus [other]. */
    operator fun plus(other: Dimension): Dimension = Sum(this, other)

    /** A length of [px] pixels. */
    data class FromPx(val px: Int) : Dimension() {
        override fun get(context: Context): Int = px
    }

    /** The length of the dimension resource [id], as a pixel offset. */
    data class FromResource(@DimenRes val id: Int) : Dimension() {
        override fun get(context: Context): Int = context.resources.getDimensionPixelOffset(id)
    }

    /** The sum of [first] and [second]. */
    data class Sum(val first: Dimension, val second: Dimension) : Dimension() {
        override fun get(context: Context): Int = first.get(context) + second.get(context)
    }
}

/**
 * The four sides of a padding, each a [Dimension]; [get] resolves them to a pixel [Rect].
 */
data class DimensionRect(
    val left: Dimension = Dimension.FromPx(0),
    val top: Dimension = Dimension.FromPx(0),
    val right: Dimension = Dimension.FromPx(0),
    val bottom: Dimension = Dimension.FromPx(0),
) {
    /** The sides in pixels for [context]. */
    fun get(context: Context): Rect =
        Rect(left.get(context), top.get(context), right.get(context), bottom.get(context))

    companion object {
        /** No padding on any side. */
        val zero = DimensionRect()
    }
}
