package talnolor

import android.content.Context
import android.os.Bundle
import de.talnolor.model.Journey
import de.talnolor.model.Location2
import kotlinx.serialization.json.Json

/**
 * Puts the app's model objects into screen and view-model arguments and reads them back: each is
 * kept under its key as JSON, so a screen recreated from its saved arguments gets them again. The
 * context is that of the screen the arguments are made in.
 */
object BundleUtils2 {
    private val json = Json { ignoreUnknownKeys = true }

    /** Puts [journey] under [key]. */
    @JvmStatic
    fun put(bundle: Bundle, context: Context, key: String, journey: Journey) = putJourney(bundle, context, key, journey)

    /** Puts [journey] under [key]. */
    @JvmStatic
    fun putJourney(bundle: Bundle, context: Context, key: String, journey: Journey) {
        bundle.putString(key, json.encodeToString(Journey.serializer(), journey))
    }

    /** Puts [location] under [key]. */
    @JvmStatic
    fun putLocation(bundle: Bundle, context: Context, key: String, location: Location2) {
        bundle.putString(key, json.encodeToString(Location2.serializer(), location))
    }

    /** The journey put under [key]; null when there is none. */
    @JvmStatic
    fun getJourney(bundle: Bundle?, key: String): Journey? =
        bundle?.getString(key)?.let { json.decodeFromString(Journey.serializer(), it) }

    /** The location put under [key]; null when there is none. */
    @JvmStatic
    fun getLocation(bundle: Bundle?, key: String): Location2? =
        bundle?.getString(key)?.let { json.decodeFromString(Location2.serializer(), it) }
}
