/*
 * Supplier whose _INTEGER code picks what invoke returns. Codes 0 to 3 give default providers, an
 * observable option state, an observable initial content state, or an empty placeholder. Any other
 * code returns a new ReservationData.
 */
package talnolor

import de.talnolor.utils.defaultClock
import de.talnolor.utils.defaultTimeZone
import kotlinx.datetime.Clock
import kotlinx.datetime.plus

class SupplierFactory2(@JvmField val _INTEGER: Int) : () -> Any? {
    override fun invoke(): Any? {
        when(_INTEGER) {
            0 -> return DefaultProviders.create()
            1 -> return ObservableValue(OptionState.Default)
            2 -> return ObservableValue(ContentState.Initial)
            3 -> return PlaceholderValues.EMPTY
            else ->  {
                val data = ReservationData()
                Clock.System.now().toString()
                val expiry = defaultClock.now().plus(2, sc2.b, defaultTimeZone).toString()
                ExpiryLabel(expiry, "Your reservation will expire in:", true)
                LinkedHashMap<Any, Any>()
                defaultClock.now().plus(-1, sc2.c, defaultTimeZone).toString()
                return data
            }
        }
    }
}
