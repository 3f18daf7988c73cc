/*
 * Forwards map selection events to a LocationResultListener as numeric result codes: 100 for a
 * selected location, 200 for a deselected one, and 300 plus the section index for a section
 * change, so section 2 gives 302.
 */
package de.talnolor.map.viewmodel

import de.talnolor.model.Location2

import talnolor.LocationResultListener

class StationSetterListener(@JvmField val stationSetter: LocationResultListener) : MapViewModel.MapActionListener {
    override fun onLocationSelected(location: Location2) {
        stationSetter.onLocationResult(100, location)
    }

    override fun onLocationDeselected(location: Location2) {
        stationSetter.onLocationResult(200, location)
    }

    override fun onSectionChanged(i: Int, location: Location2) {
        stationSetter.onLocationResult(300 + i, location)
    }
}
