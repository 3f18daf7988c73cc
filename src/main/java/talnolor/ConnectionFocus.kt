/*
 * Read-only holder pairing a connection with its focused section and three display flags; each
 * field is set once in the constructor and cannot be reassigned.
 */
package talnolor

import de.talnolor.model.Connection
import de.talnolor.model.Section

class ConnectionFocus {
    val connection: Connection
    val focusedSection: Section
    val showMap: Boolean
    val showDetails: Boolean
    val highlighted: Boolean
    constructor(connection: Connection, focusedSection: Section, showMap: Boolean, showDetails: Boolean, highlighted: Boolean) {
        this.connection = connection
        this.focusedSection = focusedSection
        this.showMap = showMap
        this.showDetails = showDetails
        this.highlighted = highlighted
    }
}
