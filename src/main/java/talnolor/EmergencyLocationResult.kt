package talnolor

import de.talnolor.model.Location2

/**
 * The position of the emergency screen as it is shown: its [status] and, once found, the [location]
 * it resolves to.
 */
class EmergencyLocationResult(
    @JvmField val status: LocationStatus,
    @JvmField val location: Location2? = null,
)
