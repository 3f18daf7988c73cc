/*
 * Sets the builder's icon to a new Icon2 made from the given text, replacing the previous icon on
 * each call.
 */
package talnolor

import de.talnolor.model.Icon2
import de.talnolor.model.Location2

class SetTargetText(
    @JvmField val targetBuilder: Location2.LocationBuilder
) : Function1<String, Unit> {
    override fun invoke(text: String): Unit {
        val icon = Icon2(text)
        targetBuilder.icon = icon
        return Unit
    }
}
