/*
 * Shows a live navigation connection on a map. onAttach reads two required string arguments, loads
 * the connection off the main thread and adds it to the map, zooming to it when adding returns a
 * reference. If a live navigation source exists when map observers are set up, the screen adds a
 * flyout listener. It then starts two view-lifecycle collectors: one follows the source's bounds
 * and the other places and moves a current-position marker. attachFlyoutListeners reads the
 * arguments stored in onAttach, so it relies on attach having run first, and the bearing listener
 * registered with the marker is removed in onDestroyView.
 */
package talnolor

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.talnolor.android.R
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.flyout.Flyout
import de.talnolor.maps.marker.MapMarker
import de.talnolor.maps.view.BasicMapContent
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.positioning.BearingProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveNavigationMapScreen : MapScreenFragment() {
    /**
     * Built lazily, so MapContentInitializer runs only on first access through getMapContent.
     */
    private val mapContent: BasicMapContent by lazy { MapContentInitializer(this).basicMap }

    /**
     * Assigned in onAttach; reading either field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var connectionReconstructionContext: String
    private lateinit var connectionChecksum: String

    /**
     * Assigned by the positions collector when the first position arrives, which is why it is
     * checked with isInitialized before use.
     */
    private lateinit var currentPositionMarker: MapMarker
    private val bearingListener = BearingMarkerListener(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A missing argument fails the attach with IllegalStateException instead of leaving the
        // lateinit field unset.
        connectionReconstructionContext =
            requireArguments().getString("de.talnolor.navigation.map.CONNECTION_RECONSTRUCTION_CONTEXT")
                ?: throw IllegalStateException("LiveNavigationMapScreen requires a connection reconstruction context.")
        connectionChecksum =
            requireArguments().getString("de.talnolor.navigation.map.CONNECTION_CHECKSUM")
                ?: throw IllegalStateException("LiveNavigationMapScreen requires a connection checksum.")

        lifecycleScope.launch {
            val connection = withContext(Dispatchers.IO) {
                // Any exception while loading becomes null, and a null connection ends the
                // coroutine without changing the map.
                runCatching {
                    MapDataLoader.loadConnection(context, connectionReconstructionContext)
                }.getOrNull()
            } ?: return@launch

            val mapDataRef = mapViewModel.addToMapAsync(connection).await()
            // Zooming happens only when adding the connection produced a reference.
            if (mapDataRef != null) {
                mapViewModel.zoom(mapDataRef)
            }
        }
    }

    override fun getMapContent(): BasicMapContent = mapContent

    override fun attachFlyoutListeners(configuration: MapConfiguration, flyout: Flyout) {
        // The flyout state carries the same context and checksum read in onAttach and is set
        // before the base class attaches its listeners.
        mapViewModel.setFlyoutState(
            FlyoutState(
                FlyoutContent.ConnectionReconstruction(
                    ConnectionReconstructionArgs(
                        context = connectionReconstructionContext,
                        checksum = connectionChecksum
                    )
                )
            )
        )

        super.attachFlyoutListeners(configuration, flyout)
    }

    override fun setupMapObservers(mapConfiguration: MapConfiguration) {
        super.setupMapObservers(mapConfiguration)

        // With no current source, no flyout listener or collector is set up.
        LiveNavigationSource.current()?.let { source ->
            composeFlyout?.apply {
                val listener = FlyoutListener(this@LiveNavigationMapScreen, source)
                items += listener
            }

            val bounds = source.bounds
            val boundsOwner = viewLifecycleOwner
            boundsOwner.lifecycleScope.launch {
                // repeatOnLifecycle cancels collection when the view drops below STARTED and
                // restarts it when the view returns, so bounds and positions are not followed
                // while stopped.
                boundsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    bounds.collectLatest {
                        // Only follow the route bounds while the user has not moved the camera since the last zoom
                        if (mapViewModel.lastCameraTime.get() <= mapViewModel.lastZoomTime.get()) {
                            // Example: camera last moved at time 5, last zoom at time 3; 5 > 3, so
                            // new bounds are ignored until a later zoom catches up.
                            mapViewModel.zoomToBuilder(
                                ZoomPositionBuilder()
                                    .setBoundsValue(it.corner1, it.corner2)
                            )
                        }
                    }
                }
            }

            val positions = source.positions()
            val positionsOwner = viewLifecycleOwner
            positionsOwner.lifecycleScope.launch {
                positionsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    positions.collectLatest { position ->
                        val hasMarker = ::currentPositionMarker.isInitialized
                        // The marker is created again when none exists yet or when the existing
                        // one is no longer in the map data, and the old marker is first removed by
                        // its location.
                        if (!hasMarker || !currentPositionMarker.isInMapData) {
                            if (hasMarker) {
                                currentPositionMarker.locationParams?.location?.let { location ->
                                    mapComponent.removeMarker(location)
                                }
                            }

                            currentPositionMarker = mapComponent.addMarker(
                                LocationParams(
                                    Location2(
                                        "LiveNavigationUserLocation",
                                        LocationType.DUMMY,
                                        position
                                    ),
                                    R.drawable.haf_loc_current_pos,
                                    LocationParamsType.NORMAL,
                                    scale = Float.MAX_VALUE,
                                    flatIcon = false
                                )
                            )

                            // The bearing listener is registered again each time the marker is
                            // recreated.
                            BearingProvider.getInstance(requireContext())
                                .registerListener(bearingListener, null, -1L)
                        }

                        // Every position, including the one that created the marker, is applied
                        // here.
                        currentPositionMarker.position = position
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The bearing listener holds this screen, so it leaves the provider with the view.
        BearingProvider.getInstance(requireContext()).unregisterListener(bearingListener)
        super.onDestroyView()
    }

    /**
     * Intentionally empty override.
     */
    override fun getStyledMapDataProvider() {
    }

    // Zooms the map to the current bounds of the live navigation
    internal suspend fun zoomToBounds(scope: CoroutineScope, source: LiveNavigationSource) {
        // stateIn suspends until the bounds flow emits its first value, then its value is used for
        // a single zoom; the resulting StateFlow keeps collecting in the given scope.
        source.bounds.stateIn(scope).value.apply {
            mapViewModel.zoomToBuilder(
                ZoomPositionBuilder()
                    .setBoundsValue(corner1, corner2)
            )
        }
    }
}
