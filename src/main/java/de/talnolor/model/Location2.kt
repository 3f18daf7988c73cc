/*
 * Location2 is an immutable, serializable record of a place: its name, type, coordinates, ids,
 * display hints, tariff data and nested locations. It also exposes its messages through
 * MessageHolder. buildKey and getLookupKey each turn a few of these fields into a string key.
 * LocationBuilder copies fields from an existing instance or from the defaults, lets callers
 * reassign only its var properties, and build() then creates a new instance from the current
 * values.
 */
package de.talnolor.model

import talnolor.MessageHolder
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.model.Location")
public data class Location2 @JvmOverloads constructor(
    val name: String = "",
    val type: LocationType = LocationType.UNKNOWN,
    val geoPoint: LocationRef? = null,
    val extId: String? = null,
    val provider: String? = null,
    val distance: Int? = null,
    val remoteId: String? = null,
    val isToRefine: Boolean = false,
    val icon: Icon2? = null,
    val productMask: Product = Product.ALL,
    val accuracyInMeters: Int? = null,
    val infoTexts: List<InfoText> = emptyList(),
    val interAppUrl: String? = null,
    val websiteURL: String? = null,
    val infoUrl: String? = null,
    val dataGrids: List<DataGrid> = emptyList(),
    override val messages: List<Message> = emptyList(),
    @Contextual val mainMast: Location2? = null,
    public val isMapSelectable: Boolean = true,
    public val tariff: TariffConnection? = null,
    public val extCont: TariffLinkModel? = null,
    val description: String? = null,
    val contentStyle: LocationTemplate? = null,
    val mapDisplayMode: MapDisplayMode? = null,
    val mapMarkerContentStyleTemplateId: String? = null,
    val isFavorable: Boolean = true,
    val hasDetails: Boolean = false,
    val products: List<LocationLine> = emptyList(),
    val childLocations: List<@Contextual Location2> = emptyList(),
    val floorInfo: FloorInfo? = null,
    val serviceAreaQuery: String? = null,
) : MessageHolder {

    /**
     * Key made of type, name and the ext id and/or coordinates; null without a name
     * or when neither ext id nor coordinates are known.
     */
    public fun buildKey(): String? = when {
        // An empty name always yields null, whatever ids or coordinates are set.
        name.isEmpty() -> null
        extId == null && geoPoint == null -> null
        // The type, name and ext id are joined with "|"; for example, name "Main" and extId "42"
        // give "<type>|Main|42".
        extId != null && geoPoint == null -> "$type|$name|$extId"
        // The coordinates are written as "x,y", so geoPoint (5,7) gives "<type>|Main|5,7".
        extId == null && geoPoint != null -> "$type|$name|${geoPoint.x},${geoPoint.y}"
        // With both present, the ext id comes before the coordinates: "<type>|Main|42|5,7".
        extId != null && geoPoint != null -> "$type|$name|$extId|${geoPoint.x},${geoPoint.y}"
        else -> null
    }

    public fun getLookupKey(): String {
        // Every CURRENT_POS location shares one key, whatever its name. Other keys concatenate the
        // parts without a separator, and a null description counts as empty, so null and "" give
        // the same key.
        return if (type == LocationType.CURRENT_POS) "CUR_POS" else name + type + (description ?: "")
    }


    /**
     * The builder starts from a default Location2 unless an existing instance is given. Changes go
     * into the builder's own properties, and the source instance is never modified.
     */
    public class LocationBuilder(location: Location2 = Location2()) {

        /**
         * This is shorthand for starting from a default location that has only its name and type
         * set.
         */
        public constructor(name: String, type: LocationType) : this(Location2(name, type))

        public var name: String = location.name
        public var type: LocationType = location.type
        public var geoPoint: LocationRef? = location.geoPoint
        public var extId: String? = location.extId
        /**
         * Properties declared val, such as this one, keep the source location's value and cannot
         * be changed through the builder.
         */
        public val provider: String? = location.provider
        public val distance: Int? = location.distance
        public var remoteId: String? = location.remoteId
        public var isToRefine: Boolean = location.isToRefine
        public var icon: Icon2? = location.icon
        public var productMask: Product = location.productMask
        public var accuracyInMeters: Int? = location.accuracyInMeters
        public val infoTexts: List<InfoText> = location.infoTexts
        public val interAppUrl: String? = location.interAppUrl
        public val websiteURL: String? = location.websiteURL
        public val dataGrids: List<DataGrid> = location.dataGrids
        public val messages: List<Message> = location.messages
        public val mainMast: Location2? = location.mainMast
        public val isMapSelectable: Boolean = location.isMapSelectable
        public var tariff: TariffConnection? = location.tariff
        public var extCont: TariffLinkModel? = location.extCont
        public var description: String? = location.description
        public var contentStyle: LocationTemplate? = location.contentStyle
        public val mapDisplayMode: MapDisplayMode? = location.mapDisplayMode
        public var mapMarkerContentStyleTemplateId: String? = location.mapMarkerContentStyleTemplateId
        public var isFavorable: Boolean = location.isFavorable
        public val hasDetails: Boolean = location.hasDetails
        public var products: List<LocationLine> = location.products
        public val childLocations: List<Location2> = location.childLocations
        public val floorInfo: FloorInfo? = location.floorInfo
        public val serviceAreaQuery: String? = location.serviceAreaQuery

        /**
         * build() can be called more than once, and each call creates a new Location2 from the
         * builder's values at that moment.
         */
        public fun build(): Location2 = Location2(
            name = name,
            type = type,
            geoPoint = geoPoint,
            extId = extId,
            provider = provider,
            distance = distance,
            remoteId = remoteId,
            isToRefine = isToRefine,
            icon = icon,
            productMask = productMask,
            accuracyInMeters = accuracyInMeters,
            infoTexts = infoTexts,
            interAppUrl = interAppUrl,
            websiteURL = websiteURL,
            dataGrids = dataGrids,
            messages = messages,
            mainMast = mainMast,
            isMapSelectable = isMapSelectable,
            tariff = tariff,
            extCont = extCont,
            description = description,
            contentStyle = contentStyle,
            mapDisplayMode = mapDisplayMode,
            mapMarkerContentStyleTemplateId = mapMarkerContentStyleTemplateId,
            products = products,
            floorInfo = floorInfo,
            isFavorable = isFavorable,
            hasDetails = hasDetails,
            childLocations = childLocations,
            serviceAreaQuery = serviceAreaQuery
        )
    }
}
