package talnolor

import de.talnolor.model.Location2
import kotlinx.datetime.LocalDateTime

/** A location to share by mail, with the time to share it for. */
class MailRequest(val location: Location2, val time: LocalDateTime)
