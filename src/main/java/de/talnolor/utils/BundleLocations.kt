package de.talnolor.utils

import android.os.Bundle
import de.talnolor.model.Location2
import kotlinx.serialization.json.Json

private val bundleJson = Json { ignoreUnknownKeys = true }

/** Puts [location] into the bundle under [key] (as its JSON form). */
fun Bundle.putLocation(key: String, location: Location2) {
    putString(key, bundleJson.encodeToString(Location2.serializer(), location))
}

/** The place put under [key] with [putLocation], or null. */
fun Bundle.getLocation(key: String): Location2? =
    getString(key)?.let { runCatching { bundleJson.decodeFromString(Location2.serializer(), it) }.getOrNull() }
