package talnolor

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.talnolor.model.Location2

/**
 * The base of a list or flyout item that stands for the place [location]; [createLocation] gives
 * the place that choosing the item picks. The item shows a title and an icon, and may be disabled
 * or set in bold; by default it shows the place's name, no icon, plain and enabled.
 */
abstract class PoiListener(val context: Context, val location: Location2) {
    open fun createLocation(): Location2 = location

    /** Whether the item can be chosen now. */
    open fun isEnabled(): Boolean = true

    /** Whether the item can be chosen now, for observers. */
    open fun enabledLiveData(): LiveData<Boolean> = MutableLiveData(isEnabled())

    /** Whether choosing the item selects it. */
    open fun isSelectable(): Boolean = true

    /** The item's icon, for observers; holds null when it has none. */
    open fun iconLiveData(): LiveData<Drawable> = MutableLiveData()

    /** Whether the item stands for a known place ([location]). */
    open fun hasLocation(): Boolean = true

    /** The typeface of the item's title. */
    open fun getTypeface(): Typeface = if (isBold()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

    /** The item's title, for observers: the place's name. */
    open fun titleLiveData(): LiveData<CharSequence> = MutableLiveData(location.name)

    /** Whether the item's title is set in bold. */
    open fun isBold(): Boolean = false
}
