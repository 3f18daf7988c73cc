package talnolor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.flyout.Flyout
import de.talnolor.model.Location2
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationService
import de.talnolor.tariff.ExternalLink
import de.talnolor.utils.AppUtils

/** What the map's view flyout ([Flyout]) shows of a provider. */
interface FlyoutProvider {
    fun getHeaderView(): View
    fun getFooterView(): View
    fun createView(container: ViewGroup): View?
    fun getFragment(): Fragment?
    fun getContentType(): FlyoutContentType
    fun getTrackingName(): String
    fun hasContent(): Boolean
    fun isRefreshing(): Boolean
    fun isDismissible(): Boolean
    fun onPermissionsResult(result: Map<String, Boolean>)
}

/** The host a flyout provider is attached to while it is shown. */
interface FlyoutOwner

enum class FlyoutContentType { LOCATION }

/** Content a [ContentProviderItem] makes for a location, shown expanded in the flyout. */
abstract class ExpandedContent {
    abstract val headerView: View?
    open val trackingName: String? = null
    var listener: ProviderListener? = null
    open fun start() {}
    open fun stop() {}
}

/** Expanded content that keeps itself up to date. */
abstract class RefreshingContent : ExpandedContent()

interface ContentProviderItem {
    fun createContent(location: Location2): ExpandedContent?
    fun getTitle(location: Location2): String?
}

class ProviderListener(val flyout: MobilityMapLocationFlyout)

class FlyoutActionCallback(val flyout: MobilityMapLocationFlyout)

class FlyoutActionListener(val flyout: MobilityMapLocationFlyout)

/**
 * Base of the map's location flyouts: the [location] shown (each new one updates the views through
 * [updateLocation]), the loading bar of the header and the [flyout] it is shown in.
 */
abstract class MobilityFlyoutBase(activity: FragmentActivity, location: Location2, protected val mapViewModel: MapViewModel) {
    val context: Context = activity
    var location: Location2 = location
        private set
    var progressView: View? = null
    var flyout: Flyout? = null

    fun setLocation(location: Location2) {
        this.location = location
        progressView?.isVisible = true
        updateLocation()
    }

    abstract fun updateLocation()

    open fun onStart() {}
    open fun onStop() {}
    open fun onAttachOwner(owner: FlyoutOwner) {}
    open fun onDetach(animate: Boolean, force: Boolean) {}

    fun refreshHeader() {
        flyout?.requestLayout()
    }

    fun refreshFooter() {
        flyout?.requestLayout()
    }
}

/** Marks the flyout's location as loaded and hides the header's loading bar. */
class FlyoutRefreshTask(private val flyout: MobilityMapLocationFlyout) : Runnable {
    override fun run() = AppUtils.runOnUiThread {
        flyout.locationLoaded = true
        flyout.progressView?.isVisible = false
    }
}

/** Shows the distance to the flyout's location from the device's last position. */
class LastPositionCallback(private val flyout: MobilityMapLocationFlyout, private val location: Location2) : LocationService.LastLocationCallback {
    override fun set(positioning: GeoPositioning?) {
        if (flyout.location != location) return
        flyout.viewModelHolder?.setCurrentPosition(positioning?.point)
        flyout.refreshHeader()
    }
}

/** Opens the tariff and external links of locations. */
class ExternalLinkHandler(private val activity: FragmentActivity, private val navigation: MapContextHolder) {
    /** The link to the fares of [location], if it has one. */
    fun tariffLinkFor(location: Location2): LinkAction? =
        location.extCont?.let { LinkAction(TariffLinkUtils.createLink(it, location.tariff)) }

    inner class LinkAction(val link: ExternalLink) : Runnable {
        override fun run() = ExternalLinkOpener.open(activity, link, navigation, null)
    }
}

class ExternalLinkClickListener(private val action: ExternalLinkHandler.LinkAction?) : View.OnClickListener {
    /** Opens [link] from [screen], through the screen's navigation. */
    constructor(screen: BaseFragment, link: ExternalLink) :
        this(ExternalLinkHandler(screen.requireActivity(), getScreenNavigation(screen)).LinkAction(link))

    override fun onClick(v: View?) {
        action?.run()
    }
}

/** A location the server knows: it has a name and an id or coordinates. */
val Location2.valid: Boolean get() = buildKey() != null

/** The live map's state on a map screen: whether its filter can be used and whether the live map is on. */
data class LiveMapState(val filterAvailable: Boolean = false, @JvmField val active: Boolean = false)

/** The reachability of a location on the map; without a reachability layer it reports that none loaded. */
class FilterFlyout {
    fun show(location: Location2, callback: (Boolean) -> Unit) = callback(false)

    fun hide() {}
}
