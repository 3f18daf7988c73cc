package talnolor

import kotlinx.serialization.Serializable

/**
 * A stop of a stored list of stops, kept in the app's serialized data (its list serializer is
 * [DataSupplier]'s kind 0).
 */
@Serializable
class StopEntry
