package talnolor

import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.flyout.FlyoutContent
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.model.Connection
import de.talnolor.model.Event2 as Event
import de.talnolor.model.JourneyContentSerializer
import de.talnolor.model.Journey
import de.talnolor.model.LocationRef
import de.talnolor.model.ProductItem
import de.talnolor.model.Section
import de.talnolor.utils.asDimension
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Types of interactions that can be performed in maps.
 */
@Serializable
sealed class MapBehaviour {

    /**
     * Setup the map.
     *
     * @param model The view model of the map.
     */
    abstract suspend fun setup(model: MapViewModel)

    /**
     * Create and add to the `model` a connection.
     * If `zoomOnIt` is true, wait until it is added and zoom on the connection.
     */
    @Serializable
    @SerialName("de.talnolor.map.viewmodel.MapBehaviour.ShowConnection")
    class ShowConnection(
        private val connection: Connection,
        private val zoomOnIt: Boolean
    ) : MapBehaviour() {
        override suspend fun setup(model: MapViewModel) {
            // The add is started whether or not zoomOnIt is set, but it is only awaited when
            // zooming, so without zoom setup returns before the connection is on the map.
            val deferredData = model.addToMapAsync(connection)
            if (zoomOnIt) {
                val data = deferredData.await()
                // A null result leaves nothing to zoom on, so the view is left as it was.
                if (data != null) {
                    model.zoom(data, false)
                }
            }
        }
    }

    /**
     * Add the event and its location to the `model`, then zoom on them and select the location.
     */
    @Serializable
    @SerialName("de.talnolor.map.viewmodel.MapBehaviour.ShowEvent")
    class ShowEvent(
        private val event: Event
    ) : MapBehaviour() {
        override suspend fun setup(model: MapViewModel) {
            val data = model.addToMapAsync(LocationsResult(listOf(event.location), listOf(event))).await()
            // Zoom and selection happen only when the add returns data, so with a null result the
            // location is never selected.
            data?.let {
                model.zoom(it, false)
                model.select(event.location, true)
            }
        }
    }

    /**
     * Select `connection` on the map with `focusedSection` in focus.
     */
    @Serializable
    @SerialName("de.talnolor.map.viewmodel.MapBehaviour.ShowDirectionsFlyout")
    class ShowDirectionsFlyout(
        val connection: Connection,
        val focusedSection: Section,
        val removeOnClose: Boolean,
        val useFollowMode: Boolean,
        val recenterOnOpen: Boolean
    ) : MapBehaviour() {

        /**
         * Shorthand that sets removeOnClose and useFollowMode to false.
         */
        constructor(
            connection: Connection,
            focusedSection: Section,
            recenterOnOpen: Boolean
        ) : this(connection, focusedSection, false, false, recenterOnOpen)

        override suspend fun setup(model: MapViewModel) {
            model.selectConnection(
                connection,
                focusedSection,
                removeOnClose,
                useFollowMode,
                recenterOnOpen
            )
        }
    }

    /**
     * Zoom on a section.
     */
    @Serializable
    @SerialName("de.talnolor.map.viewmodel.MapBehaviour.ZoomOnSection")
    class ZoomOnSection(
        @Serializable(with = JourneyContentSerializer::class)
        private val section: ProductItem,
        private val animated: Boolean,
        private val padding: Int? = null
    ) : MapBehaviour() {

        /**
         * Shorthand for a zoom without animation and with no explicit padding.
         */
        constructor(section: Section) : this(section, false, null)

        override suspend fun setup(model: MapViewModel) {
                model.zoomToConnection(section, animated, padding)
        }
    }

    /**
     * Select a footwalk section in the current journey
     */
    @Serializable
    @SerialName("de.talnolor.map.viewmodel.MapBehaviour.SelectCurrentFootwalkSection")
    class SelectCurrentFootwalkSection(
        private val startPoint: LocationRef
    ) : MapBehaviour() {

        override suspend fun setup(model: MapViewModel) {
            model.setFocusedPoint(startPoint)
        }
    }

    /**
     * Zoom to a given builder.
     */
    @Serializable
    @SerialName("de.talnolor.map.viewmodel.MapBehaviour.Zoom")
    class Zoom(
        val zoomBuilder: ZoomPositionBuilder
    ) : MapBehaviour() {

        override suspend fun setup(model: MapViewModel) {
            model.zoomToBuilder(zoomBuilder)
        }
    }

    /**
     * Add `connection` to the map and show its details in a half expanded flyout.
     */
    @Serializable
    @SerialName("de.talnolor.map.viewmodel.MapBehaviour.ShowConnectionDetails")
    class ShowConnectionDetails(val connection: Connection) : MapBehaviour() {
        override suspend fun setup(model: MapViewModel) {
            // Awaited so that the map data exists before the flyout opens. A null result keeps the
            // previous mapDataState value rather than clearing it.
            val markerData = model.addToMapAsync(connection).await()
            if (markerData != null) {
                model.mapDataState.value = markerData
            }
            val flyoutContent = FlyoutContent.ConnectionDetails(connection)
            // The bottom padding is set before the flyout is shown and its state is stored, and
            // ShowJourneyDetails keeps this same order.
            model.setMapPaddingBottom(MAP_CONTENT_PADDING_MID.asDimension)
            model.showFlyout(flyoutContent, expansion = FlyoutExpansion.HALF_EXPANDED)
            model.setFlyoutState(FlyoutState(flyoutContent, 10))
        }
    }

    /**
     * Show the details of `journey` in a half expanded flyout.
     */
    @Serializable
    @SerialName("de.talnolor.map.viewmodel.MapBehaviour.ShowJourneyDetails")
    class ShowJourneyDetails(val journey: Journey) : MapBehaviour() {
        /**
         * Unlike ShowConnectionDetails, nothing is added to the map here, so only the flyout
         * changes.
         */
        override suspend fun setup(model: MapViewModel) {
            val flyoutContent = FlyoutContent.JourneyDetails(journey)
            model.setMapPaddingBottom(MAP_CONTENT_PADDING_MID.asDimension)
            model.showFlyout(flyoutContent, expansion = FlyoutExpansion.HALF_EXPANDED)
            model.setFlyoutState(FlyoutState(flyoutContent, 10))
        }
    }
}
