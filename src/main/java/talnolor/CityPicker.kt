package talnolor

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lets the user pick the city the app works in; [open] shows the picker on the given navigation.
 */
interface CityPicker {
    fun open(activity: FragmentActivity, navigation: MapContextHolder)

    /** Told when the city selection is done. */
    interface Callback {
        fun onDone()
    }
}

/**
 * Opens [picker] for [activity] on the main thread, so it may be called from any coroutine.
 */
suspend fun loadCityPicker(activity: FragmentActivity, picker: CityPicker, navigation: MapContextHolder) {
    withContext(Dispatchers.Main) {
        picker.open(activity, navigation)
    }
}
