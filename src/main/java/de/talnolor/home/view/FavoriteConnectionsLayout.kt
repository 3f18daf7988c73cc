/*
 * Forces its own size whenever it is measured: the width is taken from the parent's spec, the
 * height is derived from that width, and both are passed to the frame as exact specs.
 */
package de.talnolor.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import talnolor.ViewSizes

class FavoriteConnectionsLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize returns 1000 only when the width spec is UNSPECIFIED; for AT_MOST or
        // EXACTLY it returns the spec's size.
        val desiredWidth = View.getDefaultSize(1000, widthMeasureSpec)
        val desiredHeight = ViewSizes.heightFor(desiredWidth, context)
        val newWidthSpec = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY)
        val newHeightSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY)
        super.onMeasure(newWidthSpec, newHeightSpec)
    }

}
