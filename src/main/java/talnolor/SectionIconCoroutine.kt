/*
 * Produces the map marker bitmap for a route section point, choosing a generator by location type.
 * A provider whose mapDrawableResourceId is 0 yields null for every type. START and VIA hand
 * generator objects directly to withContext as the block on Dispatchers.IO; START puts the
 * location marker on top only when isDark is true, VIA always does. Any other type loads the
 * product drawable scaled to the change-marker diameter, without switching dispatcher.
 */
package talnolor

import android.content.Context
import android.graphics.Bitmap
import de.talnolor.mapcore.R
import de.talnolor.maps.LocationParamsType
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.ProductResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sectionIcon(
    productResourceProvider: ProductResourceProvider,
    type: LocationParamsType,
    context: Context,
    isDark: Boolean
): Bitmap? = if (productResourceProvider.mapDrawableResourceId == 0)
    null
else when (type) {
    LocationParamsType.START ->
        withContext(Dispatchers.IO, SectionIconBitmapGenerator(
            locationMarkerOnTop = isDark,
            markerAttr = R.attr.mapProdMarkerA,
            iconResId = productResourceProvider.mapDrawableResourceId,
            context = context
        ))
    LocationParamsType.VIA ->
        withContext(Dispatchers.IO, SectionIconBitmapGenerator(
            locationMarkerOnTop = true,
            markerAttr = R.attr.mapProdMarkerVia,
            iconResId = productResourceProvider.mapDrawableResourceId,
            context = context
        ))
    // STOPOVER and DESTINATION draw with the provider's background color on Dispatchers.Default.
    LocationParamsType.STOPOVER ->
        withContext(Dispatchers.Default) {
            SectionStopIconGenerator(context = context, color = productResourceProvider.backgroundColor).createSectionStopIcon()
        }
    LocationParamsType.DESTINATION -> {
        // The dot diameter is read from resources before switching to Dispatchers.Default.
        val diameter = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_target_dot_diameter)
        withContext(Dispatchers.Default, SectionTargetDotGenerator(
            diameterPx = diameter,
            fillColor = productResourceProvider.backgroundColor
        ))
    }
    else ->
        GraphicUtils.getScaledBitmapOrNull(
            context,
            productResourceProvider.mapDrawableResourceId,
            context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_change_diameter)
        )
}
