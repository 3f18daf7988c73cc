package talnolor

import kotlinx.serialization.Serializable

/** A string-keyed map of values, serialized by StringMapSerializer. */
class StringMap(map: Map<String, StringMapValue>) : Map<String, StringMapValue> by map

@Serializable
class StringMapValue
