package talnolor

import kotlinx.serialization.Serializable

/** HCI request parts of a geo-feature request; no file reads their fields. */
@Serializable
class GeoSelect

@Serializable
class TypeSelect

@Serializable
class Validity
