package talnolor

/**
 * A screen from which the user picks the city the app works in: once its own part is done, it
 * opens the [cityPicker] on the screen navigation.
 */
open class CityPickerScreen : BaseFragment() {
    lateinit var cityPicker: CityPicker
}
