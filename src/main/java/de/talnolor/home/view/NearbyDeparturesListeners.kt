package de.talnolor.home.view

import androidx.fragment.app.FragmentManager
import de.talnolor.positioning.GeoPositioning
import talnolor.PageOwner

/** A home module told the device's position by the home screen. */
interface PositionListener {
    /** How the position was found: [DISABLED] when the device's location is switched off. */
    enum class Status { FOUND, DISABLED, NOT_FOUND }

    fun onLocationChanged(currentLocation: GeoPositioning?, status: Status?, permissionGranted: Boolean)
}

/** A home module whose pages are fragments of the home screen. */
interface PageListener {
    fun initPage(activity: PageOwner, fragmentManager: FragmentManager, pageOwner: PageOwner)

    fun onHiddenChanged(hidden: Boolean)

    fun stopSearch()
}
