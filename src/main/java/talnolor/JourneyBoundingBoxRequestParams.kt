/*
 * Holds the parameters of a serializable request for journeys within a bounding box, where every
 * filter is optional and defaults to null.
 */
package talnolor

import de.talnolor.model.BoundingBox
import de.talnolor.model.Connection
import de.talnolor.model.Journey
import de.talnolor.model.Product
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the serialized type name apart from the Kotlin package; the primary constructor
 * defaults maxJourneys to 0, while the secondary one passes 256, interval 30000 and intervalStep
 * 5000.
 */
@Serializable
@SerialName("de.talnolor.request.JourneyBoundingBoxRequestParams")
public data class JourneyBoundingBoxRequestParams(
    public val boundingBox: BoundingBox,
    public val maxJourneys: Int = 0,
    public val interval: Int,
    public val intervalStep: Int,
    public val products: Product? = null,
    public val trainPositionMode: TrainPositionMode? = null,
    public val journeyFilter: Journey? = null,
    public val connectionFilter: Connection? = null,
    public val stationIdFilter: String? = null,
    public val uicFilter: String? = null,
) {
    /**
     * Creates the parameters with the standard journey limit and interval settings.
     */
    public constructor(
        boundingBox: BoundingBox,
        products: Product?,
        trainPositionMode: TrainPositionMode?,
        journeyFilter: Journey?,
        connectionFilter: Connection?,
        stationIdFilter: String?,
        uicFilter: String?,
    ) : this(
        boundingBox,
        256,
        30000,
        5000,
        products,
        trainPositionMode,
        journeyFilter,
        connectionFilter,
        stationIdFilter,
        uicFilter,
    )
}
