/*
 * Builds MapData values, which pair map shapes with location markers, from a single location, a
 * multi-section connection, a journey or a saved location. Each builder collects LocationParams
 * markers whose bitmaps come from product or location resource providers. The connection and
 * journey builders also build MapShape lines with buildMapLines and fall back to plain MapLine
 * polylines through stop geo points when that call returns null. Markers without a geo point are
 * dropped before the result is returned. The companion flag `enabled` decides whether stops with
 * neither departure nor arrival time are left out.
 */
package de.talnolor.maps.data

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.content.res.ResourcesCompat
import de.talnolor.app.MainConfig
import de.talnolor.data.history.SmartLocation
import de.talnolor.mapcore.R
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.MapLine
import de.talnolor.maps.MapShape
import de.talnolor.maps.ShapeStyle
import de.talnolor.model.Connection
import de.talnolor.model.Journey
import de.talnolor.model.Location2
import de.talnolor.utils.AppUtils
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.LocationResourceProvider
import de.talnolor.utils.ProductResourceProvider
import talnolor.LineStyle
import talnolor.MapDataOrigin
import talnolor.buildMapLines
import talnolor.sectionIcon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A data structure containing a list of map shapes and locations.
 *
 * @see [MapData.from]
 */
data class MapData(
    val mapShapes: List<MapShape> = emptyList(),
    val locations: List<LocationParams> = emptyList(),
    val mapDataOrigin: MapDataOrigin = MapDataOrigin.Unknown,
) {
    companion object {

        /**
         * Read once, when the companion is initialized, so later changes in MainConfig are not
         * seen. When true, stopovers and journey stops that have neither a departure nor an
         * arrival time get no marker; when false, every such stop is kept.
         */
        @JvmField
        val enabled = MainConfig.instance.hideStopsWithoutTimes()

        /**
         * Creates a [MapData] from an ordinary Location2
         *
         * @param context  The current context, used for obtaining resources.
         * @param location The location to create the data from.
         * @return A [MapData], empty if the location has no geo point.
         */
        fun create(context: Context, location: Location2, locationParamsType: LocationParamsType, zoomToMarkers: Boolean): MapData {
            // No marker can be placed without a geo point, so an empty MapData is returned: no
            // shapes, no locations and origin Unknown.
            if (location.geoPoint == null) return MapData()

            // START and DESTINATION take the theme's A and B product markers. Every other type
            // uses the map drawable of the location itself.
            val res = when (locationParamsType) {
                LocationParamsType.START -> AppUtils.obtainResourceIdFromAttribute(
                    context.applicationContext,
                    R.attr.mapProdMarkerA
                )

                LocationParamsType.DESTINATION -> AppUtils.obtainResourceIdFromAttribute(
                    context.applicationContext,
                    R.attr.mapProdMarkerB
                )

                else -> LocationResourceProvider(context, location).mapDrawableResource
            }

            // The result holds exactly one marker and no shapes, and it keeps the default origin
            // Unknown.
            return MapData(
                locations = listOf(
                    LocationParams(
                        location = location,
                        drawableIcon = res,
                        paramsType = locationParamsType,
                        zoomToMarker = zoomToMarkers
                    )
                )
            )
        }

        /**
         * START, DESTINATION and VIA get 4001, one above the 4000 given to every other type, so
         * these markers carry the higher priority value.
         */
        fun iconPriority(type: LocationParamsType) = when (type) {
            LocationParamsType.START, LocationParamsType.DESTINATION, LocationParamsType.VIA -> 4001
            else -> 4000
        }

        /**
         * Creates a new [MapData] object containing all elements from the given connection.
         *
         * @param application  Used for obtaining resources.
         * @param connection     The connection to create the data from.
         * @param zoomToMarkers If set, markers are created for the locations of the sections' styled lines
         * @param addTargetLocation Sets if a marker for the destination of the connection is added
         * @return A [MapData] with the lines and the locations of the connection.
         */
        suspend fun buildConnection(
            application: Application,
            connection: Connection,
            zoomToMarkers: Boolean,
            addTargetLocation: Boolean
        ): MapData {

            // When true, the destination marker uses the B product marker at start-marker diameter
            // instead of the target location marker at target diameter.
            val changedLocationMarker = MainConfig.instance
                .getBoolean("MAP_ROUTE_SHOW_LOCATION_MARKER_ON_TOP", false)

            // Markers from all sections go into this list in section order. Entries without a geo
            // point are filtered out only at the end.
            val locations = ArrayList<LocationParams>()
            val viaStops = connection.viaLocations

            // For each section, markers are added in this order: optional styled-line markers,
            // then stopovers, then traffic locations.
            connection.sections.forEachIndexed { sectionIndex, section ->
                var hasStartMarker = false
                if (zoomToMarkers) {
                    locations.addAll(section.styledLines().mapIndexedNotNull { lineIndex, styledLine ->
                        val location = styledLine.locations[0]
                        val type = if (sectionIndex + lineIndex == 0) {
                            LocationParamsType.START
                        } else if (location in viaStops) {
                            LocationParamsType.VIA
                        } else {
                            LocationParamsType.NORMAL
                        }
                        // The type is chosen before this check. A null location, or a null icon
                        // from sectionIcon, drops the entry and leaves hasStartMarker unchanged.
                        if (location == null) return@mapIndexedNotNull null
                        val bitmap = sectionIcon(
                            ProductResourceProvider(application, styledLine.attributes?.product),
                            type,
                            application,
                            true
                        ) ?: return@mapIndexedNotNull null
                        if (lineIndex == 0) hasStartMarker = true
                        // The z-index offset comes from the product's zIndex and is 0 when the
                        // line has no attributes or no product.
                        LocationParams(
                            location = location,
                            paramsType = type,
                            drawableBitmap = bitmap,
                            iconPriority = iconPriority(type)
                        ).setZIndexOffset(styledLine.attributes?.product?.zIndex ?: 0.0f)
                    })

                    // no marker was set for the first line, so the section's departure gets one
                    if (!hasStartMarker) {
                        // The fallback marker is START only in the first section. Unlike line
                        // markers, it is added even when sectionIcon returns null.
                        val type = if (sectionIndex == 0) LocationParamsType.START else LocationParamsType.NORMAL
                        val location = section.departure.location
                        val bitmap = sectionIcon(
                            ProductResourceProvider(application, section),
                            type,
                            application,
                            true
                        )
                        locations.add(
                            LocationParams(
                                location = location,
                                paramsType = type,
                                drawableBitmap = bitmap,
                                iconPriority = iconPriority(type)
                            )
                        )
                    }
                }

                // Dropping the first and last stop removes the departure and arrival, so 5 stops
                // give 3 stopovers, and fewer than 3 stops give none. The `enabled` filter then
                // applies.
                val stopovers = section.stopSequence.stops.drop(1).dropLast(1)
                    .filter { !enabled || it.departureTime != null || it.arrivalTime != null }
                locations.addAll(stopovers.map { stop ->
                    val provider = ProductResourceProvider(application, section)
                    // markerType only picks the icon. paramsType is always STOPOVER, so via stops
                    // get the VIA look but the STOPOVER type and priority.
                    val markerType = if (viaStops.contains(stop.location)) {
                        LocationParamsType.VIA
                    } else {
                        LocationParamsType.STOPOVER
                    }
                    val bitmap = sectionIcon(provider, markerType, application, false)
                    val type = LocationParamsType.STOPOVER
                    LocationParams(
                        location = stop.location,
                        paramsType = type,
                        drawableBitmap = bitmap,
                        iconPriority = iconPriority(type)
                    )
                })

                // Markers come from the traffic locations of the section overlay, scaled to the
                // change-marker diameter. A null overlay or a null list adds nothing.
                locations.addAll(section.mapOverlay()?.trafficLocations?.map { location ->
                    val bitmap = GraphicUtils.scale(
                        LocationResourceProvider(application, location).mapBitmap,
                        application.resources.getDimensionPixelSize(R.dimen.haf_map_marker_change_diameter)
                    )
                    val type = LocationParamsType.TRAFFIC
                    LocationParams(
                        location = location,
                        paramsType = type,
                        drawableBitmap = bitmap,
                        iconPriority = iconPriority(type)
                    )
                } ?: emptyList())
            }

            // Calling last() requires at least one section; an empty list makes it throw
            // NoSuchElementException. The marker sits at the arrival of the last section.
            if (addTargetLocation) {
                val dimen = if (changedLocationMarker) R.dimen.haf_map_marker_start_marker_diameter else R.dimen.haf_map_marker_target_diameter
                val markerAttribute = if (changedLocationMarker) R.attr.mapProdMarkerB else R.attr.mapLocationMarkerTarget

                val bitmap = GraphicUtils.getScaledBitmapOrNull(
                    application,
                    AppUtils.obtainResourceIdFromAttribute(
                        application.applicationContext,
                        markerAttribute
                    ),
                    application.resources.getDimensionPixelSize(dimen)
                )

                // The circle is drawn onto the loaded bitmap in the last section's background
                // color. DST_OVER puts it behind the existing pixels, so it shows only where the
                // icon is transparent. The dot diameter is halved to a radius and centered.
                bitmap?.let {
                    val lastSection = connection.sections.last()

                    val dotPaint = Paint().apply {
                        color = ProductResourceProvider(application, lastSection).backgroundColor
                        style = Paint.Style.FILL
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                    }

                    // Rendering of line color circle in background of custom target icon
                    Canvas(it).drawCircle(
                        it.width / 2.0f,
                        it.height / 2.0f,
                        application.resources.getDimensionPixelSize(R.dimen.haf_map_marker_target_dot_diameter) / 2.0f,
                        dotPaint
                    )
                }

                val lastConnectionSection = connection.sections.last()
                val type = LocationParamsType.DESTINATION
                // The destination marker is added even when no bitmap could be loaded, because
                // bitmap stays null in that case.
                val locationParams = LocationParams(
                    location = lastConnectionSection.arrival.location,
                    paramsType = type,
                    drawableBitmap = bitmap,
                    iconPriority = iconPriority(type)
                )

                locations.add(locationParams)
            }
            // Each section adds its route lines, from buildMapLines or the fallback, followed by
            // its overlay lines, so overlay lines come after the route lines of the same section.
            val mapLines = ArrayList<MapShape>()
            connection.sections.forEach { section ->
                val sectionLines: List<MapShape> = buildMapLines(
                    section.styledLines(),
                    section.lineInfo().lineType,
                    false,
                    { ProductResourceProvider(application, section) }
                ) ?: run {
                    // The fallback polyline runs from the departure through the inner stop points
                    // to the arrival, and filterNotNull drops every missing geo point.
                    val stopPoints = section.stopSequence.stops.drop(1).dropLast(1).mapNotNull { it.location.geoPoint }
                    val points = (listOf(section.departure.location.geoPoint) + stopPoints +
                            listOf(section.arrival.location.geoPoint, section.arrival.location.geoPoint))
                        .filterNotNull()
                    // Dotted lines get color 0. Other lines use the product foreground color, or
                    // the route background resource when that color is 0 or the config flag is
                    // set.
                    val lineColor = if (section.lineInfo().lineType == LineStyle.DOTTED) {
                        0
                    } else {
                        val foregroundColor = ProductResourceProvider(application, section).foregroundColor
                        val lineBackgroundFromResource =
                            MainConfig.instance.getBoolean("MAP_LINEBACKGROUND_FROM_RESOURCE", false)
                        if (foregroundColor == 0 || lineBackgroundFromResource)
                            application.getColor(R.color.haf_map_route_background)
                        else
                            foregroundColor
                    }
                    // The product background color is passed as the line's third argument. Only
                    // dotted sections also get the DOTTED_STROKED style.
                    val line = MapLine(points, lineColor, ProductResourceProvider(application, section).backgroundColor)
                    if (section.lineInfo().lineType == LineStyle.DOTTED) {
                        line.setStyle(ShapeStyle.DOTTED_STROKED)
                    }
                    listOf(line)
                }
                val overlayLines = section.mapOverlay()?.styledLines?.map { styledLine ->
                    val attributes = styledLine.attributes
                    // Overlay lines use their attribute color, or the fixed value -65536 when no
                    // color is set, with background 0. The z-index is set only when attributes
                    // exist.
                    val line = MapLine(styledLine.points(), attributes?.color?.argb ?: -65536, 0)
                    attributes?.let { line.setZIndex(it.zIndex) }
                    line
                } ?: emptyList()
                mapLines.addAll(sectionLines + overlayLines)
            }

            // Only markers are filtered for geo points; lines are returned as built. The origin is
            // marked as Connection.
            return MapData(mapLines, locations.filter { it.location.geoPoint != null }, MapDataOrigin.Connection)

        }

        /**
         *
         * @param application Application to build MapPoints for
         * @param journey The journey
         * @param ignoreIconsWithProperGeoPoints if set, no markers are created for the stops of the journey.
         * It is also passed on when building the lines.
         */
        suspend fun buildJourney(
            application: Application,
            journey: Journey,
            ignoreIconsWithProperGeoPoints: Boolean
        ): MapData {
            // Markers come first from the journey's styled lines, then from its stops.
            val mapJourneyLocations = ArrayList<LocationParams>()
            var startOffset = 0
            mapJourneyLocations.addAll(journey.styledLines.mapIndexedNotNull { index, styledLine ->
                val product = styledLine.attributes?.product
                val location = styledLine.locations[0]
                if (product == null || location == null) return@mapIndexedNotNull null
                val isStart = index == 0
                // This builder sets its own priorities, 4000 for start and 1000 otherwise, instead
                // of using iconPriority.
                val priority = if (isStart) 4000 else 1000
                val type = if (isStart) LocationParamsType.START else LocationParamsType.NORMAL
                if (isStart) startOffset = 1
                val bitmap = sectionIcon(
                    ProductResourceProvider(application, product),
                    type,
                    application,
                    false
                )
                LocationParams(
                    location = location,
                    paramsType = type,
                    drawableBitmap = bitmap,
                    iconPriority = priority
                ).setZIndexOffset(product.zIndex)
            })

            // the first stop is skipped if the first line already has a start marker
            val stops = (journey.stops ?: emptyList()).drop(startOffset)
            // position restores the index in the full stop list. With 4 stops and offset 1, the
            // indices 0..2 map to positions 1..3, and 3 equals lastIndex + offset, giving
            // DESTINATION with no START. With offset 0 and a single stop, the first branch wins
            // and it becomes START.
            mapJourneyLocations.addAll(stops.mapIndexedNotNull { index, stop ->
                val position = index + startOffset
                val type = when (position) {
                    0 -> LocationParamsType.START
                    stops.lastIndex + startOffset -> LocationParamsType.DESTINATION
                    else -> LocationParamsType.STOPOVER
                }
                // The bitmap is built for each stop, even for those whose marker is then discarded
                // below.
                val bitmap = sectionIcon(
                    ProductResourceProvider(application, journey),
                    type,
                    application,
                    false
                )
                // The ignore flag suppresses every stop marker. Otherwise the `enabled` rule
                // applies, and kept stops get priority 4000 with no z-index offset.
                if (!ignoreIconsWithProperGeoPoints &&
                    (!enabled || stop.departureTime != null || stop.arrivalTime != null)
                ) {
                    LocationParams(
                        location = stop.location,
                        paramsType = type,
                        drawableBitmap = bitmap
                    ).apply { setIconPriority(4000) }
                } else {
                    null
                }
            })

            // Markers without a geo point are removed here, before the lines are built.
            val inheritedLocations = mapJourneyLocations.filter { it.location.geoPoint != null }

            // All styled lines are drawn with LineStyle.SOLID. The ignore flag is passed on to
            // buildMapLines.
            val mapDataLines: List<MapShape> = buildMapLines(
                journey.styledLines,
                LineStyle.SOLID,
                ignoreIconsWithProperGeoPoints,
                { ProductResourceProvider(application, journey) }
            ) ?: run {
                // Unlike the connection fallback, this polyline includes the first and last stops
                // and every stop with a geo point, in journey order.
                val points = (journey.stops ?: emptyList()).mapNotNull { it.location.geoPoint }
                val provider = ProductResourceProvider(application, journey)

                // get icon color as base for the line
                val foregroundColor = provider.foregroundColor

                val lineBackgroundFromResource =
                    MainConfig.instance.getBoolean("MAP_LINEBACKGROUND_FROM_RESOURCE", false)

                listOf(
                    MapLine(
                        points,
                        if (foregroundColor == 0 || lineBackgroundFromResource)
                            application.getColor(R.color.haf_map_route_background)
                        else
                            foregroundColor,
                        provider.backgroundColor
                    )
                )
            }
            return MapData(mapDataLines, inheritedLocations, MapDataOrigin.Journey)
        }

        /**
         * Creates a [MapData] from a [SmartLocation] and a [LocationParamsType].
         *
         * @param context  The current context, used for obtaining resources.
         * @param location The location to create the data from.
         * @param locationParamsType Defines which icon is put at this item
         * @return A [MapData].
         */
        suspend fun from(
            context: Context,
            location: SmartLocation,
            locationParamsType: LocationParamsType
        ): MapData {

            // A missing location or a location without a geo point both give an empty MapData.
            if (location.location?.geoPoint == null) return MapData()

            val size = context.resources.getDimensionPixelSize(R.dimen.haf_map_takeme_marker_max_diameter)

            // Loading the bitmap runs on Dispatchers.IO. The saved current location is tinted deep
            // sky blue; other locations use the pin as is. Both are scaled to the maximum take-me
            // marker diameter.
            val bitmap: Bitmap? = withContext(Dispatchers.IO) {
                val locationPin = AppUtils.obtainResourceIdFromAttribute(
                    context.applicationContext,
                    R.attr.mapLocationMarkerTarget
                )

                if (location.isSavedCurrentLocation)
                // use known color as identifier on map when it is the current located spot
                    GraphicUtils.getScaledColorizedBitmapFromDrawable(
                        context,
                        locationPin,
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.basic_deep_sky_blue,
                            null
                        ),
                        size
                    )
                else
                    GraphicUtils.getScaledBitmapOrNull(
                        context,
                        locationPin,
                        size
                    )
            }

            val requestLocationParams = LocationParams(
                location = location.location,
                paramsType = locationParamsType,
                drawableBitmap = bitmap
            )

            // The z-index is shifted by -0.001 from its default, and the priority is set to 4000
            // after construction.
            requestLocationParams.incZIndex(-0.001f)
            requestLocationParams.setIconPriority(4000)

            // The result holds a single marker, no shapes and the default origin Unknown.
            return MapData(locations = listOf(requestLocationParams))
        }
    }
}
