/*
 * When the picker finishes, starts loadCityPicker in a coroutine tied to the activity's lifecycle.
 */
package talnolor

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PresenterCallback(
    @JvmField val `$fragment`: androidx.fragment.app.Fragment,
    @JvmField val `$presenter`: CityPicker
) : CityPicker.Callback {
    override fun onDone() {
        // The activity and navigation are read at once, before the coroutine starts.
        // requireActivity throws if the fragment is detached.
        val activity = `$fragment`.requireActivity()
        val navigation = FragmentUtils.getNavigation(`$fragment`)
        val cityPicker = `$presenter`
        activity.lifecycleScope.launch() {
            loadCityPicker(activity, cityPicker, navigation)
        }
    }

}
