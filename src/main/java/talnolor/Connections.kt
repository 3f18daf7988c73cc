package talnolor

import de.talnolor.model.Connection
import kotlinx.datetime.LocalDate

/** Shared connection values. */
object Connections {
    /** A connection without sections, for abos read from the server before their connection is found again. */
    val EMPTY = Connection(departureDate = LocalDate(1970, 1, 1), sections = emptyList(), transferCount = 0)
}
