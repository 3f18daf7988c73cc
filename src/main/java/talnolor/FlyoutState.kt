package talnolor

import de.talnolor.maps.flyout.FlyoutContent

/** What a map's flyout shows ([content], none when hidden) and how far it is opened ([expansion]). */
data class FlyoutState(val content: FlyoutContent? = null, val expansion: Int = 0) {
    companion object {
        @JvmField
        val HIDDEN = FlyoutState()

        @JvmField
        val EXPANDED = FlyoutState(expansion = 20)
    }
}
