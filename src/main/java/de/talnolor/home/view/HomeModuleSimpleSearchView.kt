package de.talnolor.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.talnolor.app.permission.LocationPermissionChecker
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import de.talnolor.android.R
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.utils.LocationUtils
import talnolor.ConnectionNavigator
import talnolor.FragmentResultUtils
import talnolor.HomeModuleSearch
import talnolor.LocationSearchConfiguration
import talnolor.LocationSearchScreen
import talnolor.MapContextHolder
import talnolor.OpenMode
import talnolor.RequestParamsHolder
import talnolor.update

/** The simple search module: start and destination of the planner's form, each picked in the location search, then searched. */
class HomeModuleSimpleSearchView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    HomeModuleView(context, attrs, defStyleAttr), View.OnClickListener {
    var startCurrentPosition = true
    var startInput: TextView? = null
    var targetInput: TextView? = null
    var currentPositionButton: ImageButton? = null
    var mapContext: MapContextHolder? = null
    var fragment: Fragment? = null
    var activity: FragmentActivity? = null
    var permissionChecker: LocationPermissionChecker? = null

    /** A field opens the location search for its end; the position button makes the device's position the start. */
    override fun onClick(v: View) {
        if (v == currentPositionButton) return setLocation(true, LocationUtils.createCurrentPosition(context))
        val isStart = v == startInput
        val key = "HomeModuleSimpleSearchView." + if (isStart) "start" else "target"
        FragmentResultUtils.listen(fragment ?: return, key) { _, result -> LocationSearchScreen.resultLocation(result)?.let { setLocation(isStart, it) } }
        val hint = context.getString(if (isStart) R.string.haf_hint_start else R.string.haf_hint_target)
        LocationSearchScreen.show(mapContext ?: return, LocationSearchConfiguration().apply { this.hint = hint }, key, 200)
    }

    private fun setLocation(isStart: Boolean, location: Location2) {
        RequestParamsHolder.update { if (isStart) it.start = location else it.targetLocation = location }
    }

    override fun bindLifecycle(owner: LifecycleOwner?, fragmentManager: FragmentManager?, viewLifecycleOwner: LifecycleOwner) {
        RequestParamsHolder.liveData.observe(viewLifecycleOwner) { showEnds() }
    }

    /** Shows the form's ends; without a start, the device's position when the config starts there. */
    private fun showEnds() {
        val params = RequestParamsHolder.current
        startInput?.text = params.start?.name ?: if (startCurrentPosition) LocationUtils.createCurrentPosition(context).name else null
        targetInput?.text = params.targetLocation?.name
    }

    /** Searches the trips between the ends; from the device's position when that (or no start) is the start. */
    fun search() {
        val mapContext = mapContext ?: return
        val params = RequestParamsHolder.current
        val target = params.targetLocation ?: return
        val start = params.start
        if (start == null || start.type == LocationType.CURRENT_POS) {
            if (startCurrentPosition || start != null) HomeModuleSearch(context, mapContext).search(target)
        } else {
            ConnectionNavigator.openResults(mapContext, OpenMode.PUSH, true, params, null)
        }
    }
}
