package talnolor

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import de.talnolor.android.R
import de.talnolor.data.history.SmartLocation
import de.talnolor.home.view.HomeModuleOneFieldSearchView
import de.talnolor.home.view.HomeModuleTakeMeView
import de.talnolor.model.Location2
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.ui.takemethere.view.TakeMeThereView
import de.talnolor.utils.LocationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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

    /** Opens the destination search (starting with [text]) for [fragment], and searches to the place picked there. */
    fun searchPicked(fragment: Fragment, text: String?) {
        FragmentResultUtils.listen(fragment, REQUEST_KEY) { _, result -> LocationSearchScreen.resultLocation(result)?.let(::search) }
        val configuration = LocationSearchConfiguration().apply {
            hint = context.getString(R.string.haf_hint_target)
            initialText = text
        }
        LocationSearchScreen.show(mapContext, configuration, REQUEST_KEY, 200)
    }

    companion object {
        private const val REQUEST_KEY = "HomeModuleSearch.target"

        /** Plans, through [controller], the trips from the device's position to [target]; nothing without a target. */
        @JvmStatic
        suspend fun search(controller: HomeModuleSearch, target: Location2?) {
            if (target != null) withContext(Dispatchers.Main) { controller.search(target) }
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
        HomeModuleSearch(v.context, moduleView.mapContext ?: return).searchPicked(moduleView.fragment ?: return, null)
    }
}

/** The search key of the one-field search module: the location search with the typed text. */
class EditorActionListener(private val moduleView: HomeModuleOneFieldSearchView) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        val mapContext = moduleView.mapContext ?: return false
        HomeModuleSearch(v.context, mapContext).searchPicked(mapContext.getCurrentScreen() ?: return false, v.text.toString())
        return true
    }
}

/** A tap on the one-field search module's field: the location search with the text typed so far. */
class EditTextClickListener(private val moduleView: HomeModuleOneFieldSearchView) : View.OnClickListener {
    override fun onClick(v: View) {
        val mapContext = moduleView.mapContext ?: return
        HomeModuleSearch(v.context, mapContext).searchPicked(mapContext.getCurrentScreen() ?: return, moduleView.inputView.text?.toString())
    }
}
