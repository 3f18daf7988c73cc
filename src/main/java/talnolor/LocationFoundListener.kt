package talnolor

import de.talnolor.model.Location2

/** Gets the station a [StationSearchHandler] found, or null when none could be matched. */
fun interface LocationFoundListener {
    operator fun invoke(location: Location2?)
}
