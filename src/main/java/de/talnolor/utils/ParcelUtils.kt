package de.talnolor.utils

import android.os.Bundle
import de.talnolor.model.LocationLine
import kotlinx.serialization.json.Json

/** Puts [line] into the bundle under [key] (as its JSON form). */
fun Bundle.putProduct(key: String, line: LocationLine) = putString(key, Json.encodeToString(LocationLine.serializer(), line))

/** The line put under [key] with [putProduct], or null. */
fun Bundle.getProduct(key: String): LocationLine? = getString(key)?.let { Json.decodeFromString(LocationLine.serializer(), it) }
