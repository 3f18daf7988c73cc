/*
 * Presents a LocationAction as a PoiListener row with an empty location. The title and icon are
 * read from the action once, at construction, and exposed as observable data. The enabled value
 * starts false, while the fixed overrides mark the row enabled, selectable and bold.
 */
package talnolor

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData as ObservableData
import androidx.lifecycle.MutableLiveData as MutableObservableData
import de.talnolor.model.Location2 as MapLocation

class LocationActionItem(context: Context, val action: LocationAction) :
    PoiListener(context, MapLocation()) {
    val title = MutableObservableData<CharSequence>(action.title)
    val icon = MutableObservableData<Drawable>(context.getDrawable(action.iconRes))
    /**
     * Starts false, so observers of enabledLiveData see false until it is set, even though
     * isEnabled always returns true.
     */
    val enabled = MutableObservableData(false)

    override fun isEnabled(): Boolean {
        return true
    }

    override fun enabledLiveData(): ObservableData<Boolean> {
        return enabled
    }

    override fun isSelectable(): Boolean {
        return true
    }

    override fun iconLiveData(): ObservableData<Drawable> {
        return icon
    }

    /**
     * Only the current-position action reports having no location.
     */
    override fun hasLocation(): Boolean {
        return action.type != LocationAction.Type.CURRENT_POS
    }

    override fun getTypeface(): Typeface {
        return Typeface.DEFAULT_BOLD
    }

    override fun titleLiveData(): ObservableData<CharSequence> {
        return title
    }

    override fun isBold(): Boolean {
        return true
    }
}
