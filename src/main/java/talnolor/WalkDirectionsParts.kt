package talnolor

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import de.talnolor.android.R
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.map.viewmodel.updateValue
import de.talnolor.maps.MapAnimationCallback
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.events.CameraEvent
import de.talnolor.model.Connection
import de.talnolor.model.LocationRef
import de.talnolor.model.ProductItem
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.utils.ProductResourceProvider
import de.talnolor.utils.livedata.Event

/**
 * Follows the device's position on the map while a walk of [connection] is shown: every few
 * seconds the latest position goes to [positionListener] and, while following, the map centers
 * on it. When the user moves the map, following stops and [onFollowStopped] is called; [resume]
 * starts it again, [stop] ends it for good.
 */
class FollowCurrentPositionHandler(
    private val mapViewModel: MapViewModel,
    owner: LifecycleOwner,
    context: Context,
    val connection: Connection,
    private val onFollowStopped: () -> Unit,
    private val positionListener: (LocationRef) -> Unit,
) {
    private val locationService = LocationServiceFactory.getLocationService(context)
    private val handler = Handler(Looper.getMainLooper())
    private var bindingId: Int? = locationService.bind()
    private var lastPoint: LocationRef? = null

    /** Whether the map follows the position. */
    var following = true
        private set

    private val update = object : Runnable {
        override fun run() {
            locationService.lastLocation?.let { location ->
                val point = LocationRef(location.latitude, location.longitude)
                if (point != lastPoint) {
                    lastPoint = point
                    positionListener(point)
                    if (following) center(point)
                }
            }
            handler.postDelayed(this, UPDATE_INTERVAL_MS)
        }
    }

    private val cameraObserver = Observer<Event<CameraEvent>?> { event ->
        if (following && event?.peek()?.userInteraction == true) {
            following = false
            onFollowStopped()
        }
    }

    init {
        mapViewModel.cameraEventSource.observe(owner, cameraObserver)
        handler.post(update)
    }

    /** Follows the position again and centers the map on the latest one. */
    fun resume() {
        if (bindingId == null) return
        following = true
        lastPoint?.let(::center)
    }

    /** Stops following and listening to the position. */
    fun stop() {
        following = false
        handler.removeCallbacks(update)
        mapViewModel.cameraEventSource.removeObserver(cameraObserver)
        bindingId?.let(locationService::release)
        bindingId = null
    }

    private fun center(point: LocationRef) {
        mapViewModel.zoomToBuilder(ZoomPositionBuilder().setBoundsValue(point).setIsAnimated(true))
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 3000L
    }
}

/** The lazy values of a flyout, chosen by [kind]: 2 gives the positions of the walk directions' section, to frame on the map. */
class FlyoutBoundsInitializer(private val kind: Int, private val flyout: WalkDirectionsFlyout) : () -> Array<LocationRef> {
    override fun invoke(): Array<LocationRef> = when (kind) {
        2 -> flyout.section.stopSequence.stops.mapNotNull { it.location.geoPoint }.toTypedArray()
        else -> emptyArray()
    }
}

/** The callbacks of a flyout, chosen by [kind]: 2 shows the walk directions' recenter button, once following the position stopped. */
class FlyoutCallback(private val kind: Int, private val flyout: WalkDirectionsFlyout) : () -> Unit {
    override fun invoke() {
        if (kind == 2) {
            flyout.actionButton()?.visibility = View.VISIBLE
        }
    }
}

/** The header of the walk directions flyout: where the walk goes, with the section's icon. */
class WalkDirectionsHeaderInitializer(private val context: Context, private val flyout: WalkDirectionsFlyout) : () -> View {
    override fun invoke(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.haf_flyout_simple_header, null, false)
        val title = view.findViewById<TextView>(R.id.text_title)
        title.text = context.getString(R.string.haf_walk_info_to, flyout.section.arrival.location.name)
        val icon = ProductResourceProvider(context, flyout.section).drawable
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
        return view
    }
}

/** The instructions of a walk [section], one row a leg: from one of its stops to the next. */
class WalkDirectionsAdapter(private val section: ProductItem, private val context: Context) : BaseListAdapter() {
    private val stops get() = section.stopSequence.stops

    override fun getCount(): Int = (stops.size - 1).coerceAtLeast(0)

    override fun getView(parent: ViewGroup, position: Int): View {
        val row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        row.findViewById<TextView>(android.R.id.text1).text =
            context.getString(R.string.haf_walk_info_to, stops[position + 1].location.name)
        return row
    }
}

/** A tap on the map while the walk directions show ends the focus on one instruction. */
class WalkDirectionsEventObserver(private val flyout: WalkDirectionsFlyout) : Observer<LocationRef> {
    override fun onChanged(value: LocationRef) {
        updateValue(flyout.mapViewModel.focusedRoutePart, null)
        flyout.mapViewModel.selectedMapObject = null
    }
}

/** Keeps the device's latest position as the walk directions flyout's [WalkDirectionsFlyout.selectedLocation]. */
class WalkDirectionsPositionListener(private val flyout: WalkDirectionsFlyout) : (LocationRef) -> Unit {
    override fun invoke(point: LocationRef) {
        flyout.selectedLocation = point
    }
}

/** The recenter button: follows the device's position again and hides itself. */
class WalkDirectionsButtonClickListener(private val flyout: WalkDirectionsFlyout) : View.OnClickListener {
    override fun onClick(v: View?) {
        flyout.followCurrentPositionHandler.resume()
        v?.visibility = View.GONE
    }
}

/** Once the map framed the walk, the flyout's expand ratio becomes its header's share of the screen. */
class WalkDirectionsZoomCallback(private val flyout: WalkDirectionsFlyout) : MapAnimationCallback {
    override fun onFinished() {
        flyout.expandRatio = flyout.headerHeightRatio()
    }
}

/** Looks up views around a view. */
object ViewHierarchy {
    /** The screen's content view that holds [view], or null when the view is not attached to one. */
    @JvmStatic
    fun findContainer(view: View): View? {
        var current: View? = view
        while (current != null) {
            if (current.id == android.R.id.content) return current
            current = current.parent as? View
        }
        return null
    }
}
