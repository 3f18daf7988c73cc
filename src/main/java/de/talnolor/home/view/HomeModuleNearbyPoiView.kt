/*
 * Shows points of interest near the device's position in a pager and reacts to position and
 * visibility changes. onLocationChanged stores each found position and, when the module is
 * visible, pushes its point to poiLoader's listeners. Unless the move from the last position is
 * small and not all permissions are granted, it also starts a RequestExecutor for the current
 * position, with a ClickCallback built on this view. onVisibilityChanged replays the stored
 * position and location list into poiLoader when the module becomes visible. LocationClickListener
 * opens the tapped location either in a map planner or through a MapViewModel, chosen by
 * configuration.
 */
package de.talnolor.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.LocationType
import de.talnolor.positioning.GeoPositioning
import de.talnolor.ui.view.LocationView
import de.talnolor.utils.GeoUtils
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.ViewUtils
import talnolor.ClickCallback
import de.talnolor.app.MainConfig
import talnolor.MapContextHolder
import talnolor.MapPlannerLauncher
import talnolor.MapPlannerRequest
import talnolor.MapViewModelProvider
import talnolor.PoiListModel
import talnolor.ChannelRequest
import talnolor.RequestExecutor
import talnolor.RequestFactory
import talnolor.RequestWrapper

open class HomeModuleNearbyPoiView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : 
    HomeModulePagerView(context, attrs, defStyleAttr), PositionListener {

    /**
     * Mirrors visibility from onVisibilityChanged; while false, positions are stored but not
     * pushed to the loader's listeners, and the loading indicator stays unchanged.
     */
    @JvmField
    var breathingDoor = false
    @JvmField
    var currentPosition: GeoPositioning? = null
    @JvmField
    var locations: List<Location2>? = null
    /**
     * Must be assigned before the first visible onVisibilityChanged or FOUND position, otherwise
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var poiLoader: PoiListModel
    @JvmField
    var clickListener: LocationClickListener? = null
    @JvmField
    var fragment: FragmentActivity? = null
    @JvmField
    var mapContext: MapContextHolder? = null

    override fun onVisibilityChanged(isGone: Boolean) {
        breathingDoor = !isGone

        if (!isGone) {
            // Local copies allow smart casts on the mutable fields.
            val currentPosition = currentPosition
            val locations = locations
            // Nothing is replayed until both a position and a location list exist; the point is
            // set and announced first, then the list with the click listener, then the pager is
            // redrawn.
            if (currentPosition != null && locations != null) {
                val point = currentPosition.point
                poiLoader.point = point
                for (listener in poiLoader.listeners) {
                    listener?.onPointChanged(point)
                }

                poiLoader.setLocations(locations, clickListener)
                refreshPager(true)
            }
        }
    }

    override fun onLocationChanged(model: GeoPositioning?, status: PositionListener.Status?, haveAllPermissions: Boolean) {
        if (status == PositionListener.Status.FOUND) {
            // A FOUND status with a null model throws NullPointerException here.
            model!!
            if (breathingDoor) {
                val point = model.point
                poiLoader.point = point
                for (listener in poiLoader.listeners) {
                    listener?.onPointChanged(point)
                }
            }
            val lastPosition = currentPosition
            // positions closer than 100 to the last one do not trigger a new request
            val fastPointUpdate = lastPosition != null && GeoUtils.distance(lastPosition.point, model.point) < 100
            currentPosition = model
            // Example: old and new points 40 apart without all permissions skips the request; the
            // same move with all permissions still requests; the first fix, with no last position,
            // always requests.
            if (haveAllPermissions || !fastPointUpdate) {
                val current = currentPosition
                val reqWrapper = if (current != null) {
                    // The copy carries the fix's latitude, longitude and accuracy on a CURRENT_POS
                    // location, which the ChannelRequest then wraps.
                    val location = Location2("current", LocationType.CURRENT_POS)
                    val loc = location.copy(
                        geoPoint = LocationRef(current.latitude, current.longitude),
                        accuracyInMeters = LocationUtils.getAccuracyInMeters(current)
                    )
                    val req = ChannelRequest(300, loc)
                    RequestWrapper(req, true, true)
                } else {
                    null
                }

                val context = RequestFactory.create(context)
                val executor = RequestExecutor(context, null, reqWrapper)
                executor.addListener(ClickCallback(this))
                executor.start()
                // The progress view is only switched on while the module is visible.
                if (breathingDoor) {
                    setLoadingState(true, false)
                }
            }
        } else {
            // Any status other than FOUND drops the stored position and shows the error text
            // instead of the pager.
            currentPosition = null
            setLoadingState(false, true)
        }
    }

    /**
     * At most one of the three views is shown: loading shows only progress, even if errorState is
     * also true; error without loading shows the error text; neither shows the pager.
     */
    fun setLoadingState(loadingState: Boolean, errorState: Boolean) {
        ViewUtils.setVisible(findViewById<View>(R.id.home_module_progress), loadingState)
        ViewUtils.setVisible(findViewById<View>(R.id.home_module_nearbypoi_result_pager), !loadingState && !errorState)
        ViewUtils.setVisible(findViewById<View>(R.id.home_module_error_text), !loadingState && errorState)
    }

    inner class LocationClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (v is LocationView) {
                // The tag must hold a Location2, otherwise the cast throws ClassCastException.
                val location = v.getTag() as Location2

                // This runs before the null checks below, so it fires even if a missing mapContext
                // or fragment ends the click without opening anything.
                onContentClicked()
                if (MainConfig.instance.getBoolean("MAP_PLANNER", false)) {
                    val req = MapPlannerRequest()
                    req.location = location
                    MapPlannerLauncher.Builder(req).launch(mapContext ?: return)
                } else {
                    val mapViewModel: MapViewModel? = MapViewModelProvider.get(fragment ?: return, mapContext ?: return)
                    mapViewModel?.select(location)
                }
            }
        }
    }
}
