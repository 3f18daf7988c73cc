/*
 * Copies the optional fields of a shape spec onto three map builders. The fill colour goes to the
 * area, the stroke colour and width go to both the area and the line, a zoom-scaled z-index goes
 * to both, and an icon bitmap goes to the point. Every write to a builder's options is followed by
 * that builder's update(). A null fill, stroke or width field writes nothing, while the z-index
 * and icon are always written.
 */
package talnolor

import android.content.Context
import android.graphics.Bitmap

import de.talnolor.utils.AppUtils
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.LocationResourceProvider

object MarkerStyler {

    /**
     * A 1×1 ARGB bitmap used as the icon whenever no icon name is given or the lookup yields no
     * bitmap.
     */
    val placeholderBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    fun applyStyle(
        shape: ShapeSpec,
        zoomScale: ZoomScale,
        context: Context,
        areaBuilder: AreaBuilder,
        lineBuilder: LineBuilderImpl,
        pointBuilder: PointBuilderImpl,
    ): Unit = with(shape) {
        fillColor?.let {
            val fillColorInt = it.toInt()
            // With an opacity, rgbSetAlpha replaces the colour's alpha; without one, the colour is
            // used unchanged.
            val color = fillOpacity?.let { opacity ->
                GraphicUtils.rgbSetAlpha(fillColorInt, opacity.toDouble())
            } ?: fillColorInt
            areaBuilder.options.fillColor = color
            areaBuilder.update()
        }

        // The one stroke colour serves both the area outline and the line.
        strokeColor?.let {
            val strokeColorInt = it.toInt()
            val color = strokeOpacity?.let { opacity ->
                GraphicUtils.rgbSetAlpha(strokeColorInt, opacity.toDouble())
            } ?: strokeColorInt
            areaBuilder.options.strokeColor = color
            areaBuilder.update()
            lineBuilder.options.color = color
            lineBuilder.update()
        }

        strokeWidth?.let {
            // The value goes through toInt() before the dp-to-pixel conversion, so any fractional
            // dp is dropped.
            val width = AppUtils.dpToPx(context, it.toInt()).toFloat()
            areaBuilder.options.strokeWidth = width
            areaBuilder.update()
            lineBuilder.options.width = width
            lineBuilder.update()
        }

        // A missing zIndex counts as 0 before zoomScale scales it.
        val scaledZIndex = zoomScale.zIndexFor(zIndex ?: 0)

        areaBuilder.options.zIndex = scaledZIndex
        areaBuilder.update()
        lineBuilder.options.zIndex = scaledZIndex
        lineBuilder.update()

        iconResName
            ?.let {
                LocationResourceProvider(context, it).mapBitmap
            }
            .run { this ?: placeholderBitmap }
            .let {
                MapIconFactory.fromBitmap(it)
            }
            .also {
                pointBuilder.options.icon = it
                pointBuilder.update()
            }
    }
}
