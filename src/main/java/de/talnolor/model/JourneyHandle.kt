package de.talnolor.model

import kotlinx.serialization.Serializable

/** What names a [Journey] to the server: its journey id ([jid]). */
@Serializable
class JourneyHandle(val jid: String)
