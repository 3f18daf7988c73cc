package de.talnolor.model

import kotlinx.serialization.Serializable

/** A map instance of the server info; the app reads none of its details. */
@Serializable
class MapInstance
