/*
 * Shows banners and popups on screens through a lazily looked-up service, and skips reloading when
 * the same screen comes back. updateBanners keeps the last screen type and its locations in this
 * singleton's state. A connection-overview screen reloads when its locations change or after
 * setConnectionCluster has set a temporary parameter and marked a refresh. Each update then clears
 * the temporary parameters and makes both containers visible. Helpers build home and work
 * coordinate strings and show popups for one location.
 */
package talnolor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import de.talnolor.common.R
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.model.Location2
import de.talnolor.trm.TrmBannerPosition
import de.talnolor.trm.TrmLocation
import de.talnolor.trm.TrmLocationType
import de.talnolor.trm.TrmService

object TrmBannerManager {

    /**
     * Resolved on first use and cached. If the registry gives null, getService stays null and
     * every action here does nothing.
     */
    val serviceLazy = lazy {
        ServiceRegistry.get(TrmService::class.java)
    }

    /**
     * Last screen type given banners, compared by identity to skip repeat reloads.
     */
    var currentType: ScreenType? = null
    /**
     * Locations last used for the connection overview, compared by equals to detect changes.
     */
    var currentItems: ArrayList<*>? = null
    /**
     * Makes the next connection-overview update reload; reset after every update that finds the
     * service.
     */
    var refreshPending: Boolean = false

    fun getService(): TrmService? {
        return serviceLazy.value
    }

    /**
     * Maps "HOME" and "WORK" to "lat,lon", so latitude 52.5 and longitude 13.4 give "52.5,13.4".
     * Other types and locations without a geo point are skipped, and a later item of the same type
     * overwrites an earlier one.
     */
    fun homeWorkCoordinates(historyItems: List<HistoryItem<*>>): HashMap<String, String> {
        val result = HashMap<String, String>()

        for (item in historyItems) {
            // Each item's data must be a SmartLocation, or the cast throws.
            val smartLocation = item.data as SmartLocation
            val location = smartLocation.component1()
            val smartLocationType = smartLocation.component3()

            if (smartLocationType != "HOME" && smartLocationType != "WORK") {
                continue
            }

            val geoPoint = location?.geoPoint
            if (geoPoint != null) {
                val sb = StringBuilder()
                sb.append(geoPoint.latitude.toString())
                sb.append(",")
                sb.append(geoPoint.longitude)
                result.put(smartLocationType, sb.toString())
            }
        }

        return result
    }

    /**
     * The cluster lives only until the next updateBanners clears the temporary parameters. The
     * flag is set even without a service, and it only matters when the current screen is the
     * connection overview.
     */
    fun setConnectionCluster(cluster: String) {
        getService()?.setTempParam("haf_con_cluster", cluster)
        refreshPending = true
    }

    /**
     * Passes the location's geo point as a one-element list, or an empty list when there is no
     * location or geo point. Returns null when no service exists.
     */
    fun showPopupForLocation(
        activity: FragmentActivity,
        position: TrmBannerPosition,
        location: Location2?,
        locationType: TrmLocationType
    ): Unit? {
        return getService()?.run {
            val geoPoint = location?.geoPoint
            val locations = geoPoint?.let {
                listOf(TrmLocation(it, locationType))
            } ?: emptyList<TrmLocation>()

            showPopup(activity, position, locations)
        }
    }

    fun showPopup(activity: FragmentActivity, position: TrmBannerPosition) {
        showPopupForLocation(activity, position, null, TrmLocationType.NONE)
    }

    fun updateBanners(
        activity: Activity,
        definition: ScreenInfo,
        topContainer: ViewGroup?,
        bottomContainer: ViewGroup?
    ) {
        getService()?.run {
            val currentType = if (definition.screenName === this@TrmBannerManager.currentType)
                definition.screenName else null

            // A screen other than the last one always reloads. Showing another screen twice in a
            // row reloads only the first time. An overview screen reloads again if a refresh is
            // pending or its locations differ.
            if (currentType == null || (currentType === ScreenType.CONNECTION_OVERVIEW && (refreshPending || definition.locations != currentItems))) {
                this@TrmBannerManager.currentType = definition.screenName
                if (this@TrmBannerManager.currentType === ScreenType.CONNECTION_OVERVIEW) {
                    currentItems = definition.locations
                }

                // Positions are named from the screen type plus _TOP, _BOTTOM or _POP; valueOf
                // throws if a screen type lacks such a constant.
                val currentType = definition.screenName.toString()
                // A missing container or placeholder just skips that banner.
                topContainer?.findViewById<ViewGroup>(R.id.trm_main_banner_placeholder_top)
                    ?.let {
                        addBanner(
                            activity, it, TrmBannerPosition.valueOf(currentType + "_TOP"),
                            definition.locations
                        )
                    }
                bottomContainer?.findViewById<ViewGroup>(R.id.trm_main_banner_placeholder_bottom)
                    ?.let {
                        addBanner(
                            activity, it, TrmBannerPosition.valueOf(currentType + "_BOTTOM"),
                            definition.locations
                        )
                    }
                showPopup(activity, TrmBannerPosition.valueOf(currentType + "_POP"), definition.locations)
            }

            // Runs even when nothing reloaded, so a temporary parameter lasts for one update at
            // most.
            clearTempParams()
            refreshPending = false

            // Containers become visible on every call, whether or not they reloaded.
            topContainer?.visibility = View.VISIBLE
            bottomContainer?.visibility = View.VISIBLE
        }
    }
}
