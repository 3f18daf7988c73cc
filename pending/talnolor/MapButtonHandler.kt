/*
 * Routes one callback value to one of three targets, chosen by kind. Kind 0 passes a message to a
 * tariff fragment, kind 1 toggles live-map buttons, and any other kind hands a config to target.g.
 */
package talnolor

import de.talnolor.utils.handleMessageClick

public class MapButtonHandler(public val kind: Int, public val target: Any) : Function1<Any?,Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // If value or target has the wrong type for its kind, these casts throw
                // ClassCastException.
                val msgPresenter = value as MessagePresenter
                val fragment = target as TariffDetailsFragment
                fragment.handleMessageClick(msgPresenter)
                Unit
            }
            1 -> {
                val showLiveMapButtons = value as Boolean?
                val fragment = target as MapScreenFragment
                val content = fragment.getMapContent()
                // A null value throws NullPointerException here instead of being ignored.
                content.setHasLiveMapButtons(showLiveMapButtons!!)
                Unit
            }
            else -> {
                val config = value as pa2
                val db = target as jta
                // Only this branch returns the call's own result; the others return Unit.
                db.g(config)
            }
        }
    }
}
