/*
 * Bridges two callbacks to one bound object. onDone casts it to CityPickerScreen and opens that
 * screen's city picker; onResult casts it to ResultContinuation and hands it the event through
 * GoogleMapComponent.
 */
package talnolor

import de.talnolor.googlemap.component.GoogleMapComponent

class MapComponentBinder(val boundObject: Any) : ResultListener, CityPicker.Callback {
    override fun onDone() {
        val screen = boundObject as CityPickerScreen
        val cityPicker = screen.cityPicker
        cityPicker.open(screen.requireActivity(), FragmentUtils.getNavigation(screen))
    }

    override fun onResult(result: ResultEvent): Unit = GoogleMapComponent.deliverResult(
        boundObject as ResultContinuation,
        result
    )
}
