package talnolor

import android.annotation.SuppressLint
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import de.talnolor.maps.data.MapData
import de.talnolor.model.Journey
import kotlinx.coroutines.launch

private const val HOSTED_MAP_TAG = "talnolor.TrmBannerHost.MAP"

/**
 * Hosts a map screen ([MapScreenFragment]) as a child of the screen that draws this composable; the
 * caller draws the TRM banner over it. [configure] gets the new map screen before it is attached,
 * to write its arguments (as [MapBehavioursWriter] does) or to follow its lifecycle.
 *
 * @param configKey the map configuration shown; null for none (the map shows no configured area).
 * @param parentViewModel whether the map screen uses the view model of the screen holding it.
 * @param hideFlyouts whether the map screen's flyouts are kept hidden.
 * @param lockCamera whether the map ignores touches, so its camera only moves as its view model asks.
 * @param ignoreTaps whether taps on the map's stops and vehicles are ignored.
 * @param padContent whether the map keeps its content clear of the bottom [contentOffset].
 * @param contentOffset the height, in dp, that the screen's content covers at the bottom of the map.
 */
@Composable
fun TrmBannerHost(
    modifier: Modifier,
    configKey: String?,
    parentViewModel: Boolean,
    hideFlyouts: Boolean,
    lockCamera: Boolean,
    ignoreTaps: Boolean,
    padContent: Boolean,
    contentOffset: Float,
    configure: Function1<Any?, Unit>?,
) {
    val host = LocalView.current.findFragment<Fragment>()
    // Saved, so a map screen restored after a configuration change finds its container again.
    val containerId = rememberSaveable { View.generateViewId() }
    val hostedMap = remember { mutableStateOf<MapScreenFragment?>(null) }
    val bottomPadding = with(LocalDensity.current) { if (padContent) contentOffset.dp.roundToPx() else 0 }

    AndroidView(
        modifier = modifier,
        factory = { context -> FragmentContainerView(context).apply { id = containerId } },
    )

    DisposableEffect(host, containerId) {
        val manager = host.childFragmentManager
        val map = (manager.findFragmentByTag(HOSTED_MAP_TAG) as? MapScreenFragment) ?: MapScreenFragment().also { map ->
            map.arguments = (configKey?.let { MapScreenFragment.createArguments(it) } ?: android.os.Bundle()).apply {
                putBoolean(MapScreenFragment.ARG_PARENT_VM, parentViewModel)
            }
            configure?.invoke(map)
            manager.beginTransaction().replace(containerId, map, HOSTED_MAP_TAG).commit()
        }
        hostedMap.value = map
        val optionsObserver = Observer<LifecycleOwner?> { owner ->
            if (owner != null) applyOptions(map, hideFlyouts, lockCamera, ignoreTaps)
        }
        map.viewLifecycleOwnerLiveData.observe(host.viewLifecycleOwner, optionsObserver)
        onDispose {
            map.viewLifecycleOwnerLiveData.removeObserver(optionsObserver)
            if (!manager.isStateSaved && !manager.isDestroyed) {
                manager.findFragmentByTag(HOSTED_MAP_TAG)?.let { manager.beginTransaction().remove(it).commit() }
            }
        }
    }

    DisposableEffect(host, hostedMap.value, bottomPadding) {
        val map = hostedMap.value
        // Applied whenever the map's view is (re)created, and at once if it exists already.
        val paddingObserver = Observer<LifecycleOwner?> { owner ->
            if (owner != null) map?.setMapPadding(0, 0, 0, bottomPadding)
        }
        map?.viewLifecycleOwnerLiveData?.observe(host.viewLifecycleOwner, paddingObserver)
        onDispose {
            map?.viewLifecycleOwnerLiveData?.removeObserver(paddingObserver)
        }
    }
}

@SuppressLint("ClickableViewAccessibility")
private fun applyOptions(map: MapScreenFragment, hideFlyouts: Boolean, lockCamera: Boolean, ignoreTaps: Boolean) {
    if (hideFlyouts) {
        map.flyout.visibility = View.GONE
        map.locationFlyout.visibility = View.GONE
    }
    if (lockCamera) {
        map.mapView.setOnTouchListener { _, _ -> true }
    }
    if (ignoreTaps) {
        map.mapView.onMarkerClick = null
        map.mapView.onVehicleClick = null
    }
}

/**
 * Given the map screen that [TrmBannerHost] makes for the journey details [screen], frames [journey]
 * on it once the map is started.
 */
class JourneyContentCallback(
    private val screen: JourneyDetailsScreen,
    private val journey: Journey,
) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        // The cast throws if the callback receives anything other than a MapScreenFragment.
        val map = o as MapScreenFragment
        map.lifecycleScope.launch {
            map.lifecycle.withStarted { }
            val data = MapData.buildJourney(screen.requireActivity().application, journey, false)
            map.mapViewModel.zoom(data)
        }
    }
}

/**
 * Told of every change of the journey shown on [screen]: adds the new journey to the screen's map
 * ([JourneyDetailsMapLoader]) while the screen's view lives.
 */
class JourneyChangeHandler(private val screen: JourneyDetailsScreen) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        val journey = o as Journey?
        screen.viewLifecycleOwner.lifecycleScope.launch {
            JourneyDetailsMapLoader(journey, screen).load()
        }
    }
}
