package talnolor

import androidx.annotation.DrawableRes

/**
 * An action offered as a location item (see [LocationActionItem]): its [title], its icon and its
 * [type], which tells what place it picks.
 */
class LocationAction(val title: CharSequence, @DrawableRes val iconRes: Int, val type: Type) {
    enum class Type {
        /** Picks the device's current position, which is only known once it is determined. */
        CURRENT_POS,
    }
}
