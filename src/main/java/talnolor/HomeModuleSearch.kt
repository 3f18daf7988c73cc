package talnolor

import android.content.Context
import android.view.View
import de.talnolor.data.history.SmartLocation
import de.talnolor.home.view.HomeModuleTakeMeView
import de.talnolor.model.Location2
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.ui.takemethere.view.TakeMeThereView
import de.talnolor.utils.LocationUtils

/** Plans the trips from the device's position to a place a home module picks. */
class HomeModuleSearch(private val context: Context, private val mapContext: MapContextHolder) {
    /** Searches from the last known position to [target] and shows the trips found. */
    fun search(target: Location2) {
        LocationServiceFactory.getLocationService(context).getLastLocation { position ->
            RequestParamsHolder.update {
                it.start = position?.let { fix -> LocationUtils.createCurrentPosition(context, fix) } ?: LocationUtils.createCurrentPosition(context)
                it.targetLocation = target
            }
            ConnectionNavigator.openResults(mapContext, OpenMode.PUSH, true, RequestParamsHolder.current, null)
        }
    }
}

/** A tap on a take-me-there tile: the trips from here to its place. */
class TakeMeListener(private val moduleView: HomeModuleTakeMeView, private val search: HomeModuleSearch) : TakeMeThereView.ItemClickListener {
    override fun onItemClick(view: View, candidate: SmartLocation) {
        candidate.location?.let(search::search)
    }
}

/** A tap on the take-me-there module's destination field: a location search, whose place is then planned from here. */
class TakeMeClickListener(private val moduleView: HomeModuleTakeMeView) : View.OnClickListener {
    override fun onClick(v: View) {
        val fragment = moduleView.fragment ?: return
        val mapContext = moduleView.mapContext ?: return
        FragmentResultUtils.listen(fragment, REQUEST_KEY) { _, result ->
            LocationSearchScreen.resultLocation(result)?.let { HomeModuleSearch(v.context, mapContext).search(it) }
        }
        ConnectionNavigator.openTargetSearch(v.context, mapContext, RequestParamsHolder.current, true, REQUEST_KEY)
    }

    private companion object {
        const val REQUEST_KEY = "HomeModuleTakeMe.target"
    }
}
