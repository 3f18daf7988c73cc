package talnolor

import android.content.Context
import android.graphics.Bitmap
import de.talnolor.mapcore.R
import de.talnolor.maps.LocationParamsType
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.ProductResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A product map drawable id of 0 means no icon for any type. START and VIA generators run on IO,
 * and drawn dots run on Default.
 */
suspend fun sectionIcon(
    productResourceProvider: ProductResourceProvider,
    type: LocationParamsType,
    context: Context,
    isDark: Boolean
): Bitmap? = if (productResourceProvider.mapDrawableResourceId == 0)
    null
else when (type) {
    LocationParamsType.START ->
        withContext(Dispatchers.IO) {
            SectionIconBitmapGenerator(
                backgroundResId = R.attr.mapProdMarkerA,
                icon = productResourceProvider.mapDrawableResourceId,
                context = context,
                isDark = isDark
            )
        }
    LocationParamsType.VIA ->
        withContext(Dispatchers.IO) {
            SectionIconBitmapGenerator(
                backgroundResId = R.attr.mapProdMarkerVia,
                icon = productResourceProvider.mapDrawableResourceId,
                context = context,
                isDark = true
            )
        }
    LocationParamsType.STOPOVER ->
        withContext(Dispatchers.Default) {
            SectionStopIconGenerator(context = context, fillColor = productResourceProvider.backgroundColor)
        }
    LocationParamsType.DESTINATION -> {
        val diameter = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_target_dot_diameter)
        withContext(Dispatchers.Default) {
            SectionTargetDotGenerator(
                context = context,
                diameterPx = diameter,
                fillColor = productResourceProvider.backgroundColor
            )
        }
    }
    else ->
        GraphicUtils.getScaledBitmapOrNull(
            context,
            productResourceProvider.mapDrawableResourceId,
            context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_change_diameter)
        )
}
