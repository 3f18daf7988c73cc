/*
 * Gives a bound, settable reference to a PriceState's _fromTime property.
 */
package talnolor

import kotlin.reflect.KMutableProperty0

internal val PriceState.fromTimeProperty: KMutableProperty0<String?>
    get() = this::_fromTime
