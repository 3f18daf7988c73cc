/*
 * Map flyout that lists the walking directions of one section of a connection. onShow registers a
 * map-click observer, creates a new FollowCurrentPositionHandler and, on the first show after a
 * hide, can zoom to the walk's bounds and add the connection back to the map. onHide clears focus
 * and selection, hides the action button, can remove the connection, and stops the handler. The
 * initialized and pendingRemoval flags link the two calls so removal and re-adding happen once per
 * hide and show cycle.
 */
package talnolor

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import de.talnolor.android.R
import de.talnolor.map.viewmodel.updateValue
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.MapComponent
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.flyout.MapFlyout
import de.talnolor.maps.view.BasicMapContent
import de.talnolor.model.Connection
import de.talnolor.model.LocationRef
import de.talnolor.model.Section
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.livedata.observeEvent

@SuppressLint("InflateParams")
class WalkDirectionsFlyout(
    context: Context,
    val connection: Connection,
    val section: Section,
    val mapViewModel: MapViewModel,
    val mapComponent: MapComponent,
    val removeOnHide: Boolean,
    val hasAutoZoom: Boolean,
    val zoomOnAttach: Boolean,
    val mapContent: BasicMapContent,
) : MapFlyout(context) {
    /**
     * True between a show and the following hide; it keeps zooming and re-adding to one time per
     * visible period.
     */
    var initialized = false
    /**
     * Set only by onHide when removeOnHide is true and never cleared here, so every later show
     * adds the connection to the map again.
     */
    var pendingRemoval = false
    lateinit var followCurrentPositionHandler: FollowCurrentPositionHandler
    var expandRatio = 0f
    var selectedLocation: LocationRef? = null

    val boundsLazy = lazy(FlyoutBoundsInitializer(2, this))

    val buttonLazy = lazy(LazyViewSupplier(context, this))

    val displayMode = DisplayMode.LIST

    val headerLazy = lazy(WalkDirectionsHeaderInitializer(context, this))

    val expandable = true

    override fun isDismissible(): Boolean {
        return false
    }

    override fun createContentView(container: ViewGroup): View {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.haf_flyout_walk_directions_content, container, false)

        val list = view.findViewById<CustomListView>(R.id.list_walk_directions)
        // When the layout has no list with this id, the view is returned without an adapter or
        // click listener.
        if (list != null) {
            list.adapter = WalkDirectionsAdapter(section, list.context)
            list.setOnItemClickListener(FlyoutQuickWalkClickListener(this))
        }
        return view
    }

    override fun getContentFragment(): androidx.fragment.app.Fragment? {
        return null
    }

    override fun getInitialDisplayMode(): DisplayMode {
        return displayMode
    }

    override fun getFooterView(): View? {
        return null
    }

    override fun getHeaderView(): View {
        return headerLazy.value as View
    }

    override fun isExpandable(): Boolean {
        return expandable
    }

    override fun isFullscreen(): Boolean {
        return false
    }

    override fun onShow(owner: LifecycleHost) {
        super.onShow(owner)
        val name = WalkDirectionsFlyout::class.java.name
        // The class name is passed with the observer so this flyout's registration on
        // mapClickEvent can be told apart from others.
        mapViewModel.mapClickEvent.observeEvent(this, name, WalkDirectionsEventObserver(this))
        // Built anew on every show; onHide must not run before the first onShow, since stop on an
        // unset lateinit handler throws UninitializedPropertyAccessException.
        followCurrentPositionHandler = FollowCurrentPositionHandler(
            mapViewModel,
            owner,
            context,
            connection,
            FlyoutCallback(2, this),
            WalkDirectionsPositionListener(this)
        )
        if (!initialized) {
            initialized = true
            if (zoomOnAttach) {
                // Posting defers the zoom to a later turn of the header view's message queue
                // instead of running it inside onShow.
                getHeaderView().post { zoomToBounds() }
            }
            if (pendingRemoval) {
                mapViewModel.addToMapAsync(connection)
            }
        }
        actionButton()?.setOnClickListener(WalkDirectionsButtonClickListener(this))
    }

    override fun onHide(animated: Boolean, userAction: Boolean) {
        super.onHide(animated, userAction)
        // Focused route part and selection are cleared before the connection is removed, so
        // nothing stays highlighted for it.
        updateValue(mapViewModel.focusedRoutePart, null)
        mapViewModel.select(null)
        actionButton()?.visibility = View.GONE
        if (initialized) {
            if (removeOnHide) {
                mapViewModel.removeFromMap(connection)
                pendingRemoval = true
            }
            initialized = false
        }
        // Runs on every hide, whether or not the flyout was marked initialized.
        followCurrentPositionHandler.stop()
    }

    /**
     * Returns twice the header height as a share of the container height. Example: header 150 px
     * in a 1000 px container gives 300 / 1000 = 0.3. With no container found, the display height
     * in pixels is used instead.
     */
    fun headerHeightRatio(): Float {
        val height = 2f * getHeaderView().measuredHeight
        val container = ViewHierarchy.findContainer(getHeaderView())
        return height / (container?.measuredHeight ?: context.resources.displayMetrics.heightPixels)
    }

    fun actionButton(): Button? {
        return buttonLazy.value as Button?
    }

    @Suppress("UNCHECKED_CAST")
    fun zoomToBounds() {
        // Bounds come from the lazy initializer once and are reused; the zoom is animated with no
        // fixed zoom value, so the map fits to the given locations.
        val bounds = boundsLazy.value as Array<LocationRef>
        val builder = ZoomPositionBuilder().setZoomValue(null).setIsAnimated(true)
            .setBoundsValue(*bounds)
            .setCallback(WalkDirectionsZoomCallback(this))
        mapViewModel.zoomToBuilder(builder)
    }
}
