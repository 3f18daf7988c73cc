package talnolor

import de.talnolor.model.Icon2

/** Turns the icon entries of a server info (kept in [CommonData.stopNames]) into app icons. */
object StopIcons {
    /**
     * The icon named by [stop], shown from the app's resource of that name; [defaultIcon] when the
     * entry names none. The icon entries carry their names themselves, so [common] is not needed
     * to resolve them.
     */
    fun toIcon(stop: HciStopName, defaultIcon: Icon2?, @Suppress("UNUSED_PARAMETER") common: CommonData?): Icon2? =
        stop.name?.let { Icon2(iconResource = it, shortText = stop.shortText) } ?: defaultIcon
}
