package talnolor

import android.content.Context
import de.talnolor.tracking.data.TrackingEntry
import de.talnolor.tracking.data.TrackingParam
import org.xmlpull.v1.XmlPullParser

/**
 * The mapping of one tracker (an XML resource): which of the app's screens and events it tracks,
 * under which names and with which parameters.
 *
 * ```
 * <tracking>
 *     <global name="app" value="transit"/>          a parameter of every entry, of every tracker
 *     <session name="app-start"/>                   the entry that starts a session
 *     <screen key="faq" name="info/faq"/>           a screen; its properties become parameters
 *     <event key="data-privacy" name="privacy">     an event with its own parameters, in which
 *         <param name="type" value="{type}"/>       {x} is the value of the call's property x
 *     </event>
 * </tracking>
 * ```
 * Screens and events that the mapping does not name are not tracked.
 */
class TrackingConfig private constructor(
    private val globals: Map<String, String>,
    private val sessionName: String?,
    private val screens: Map<String, Mapping>,
    private val events: Map<String, Mapping>,
) {
    private class Mapping(val name: String, val params: List<TrackingParam>?)

    fun session(): TrackingEntry? = sessionName?.let { TrackingEntry(it, globalParams()) }

    fun screen(screenName: String, properties: Map<String, String?>): TrackingEntry? = entry(screens[screenName], properties)

    fun event(eventName: String, properties: Map<String, String?>): TrackingEntry? = entry(events[eventName], properties)

    private fun entry(mapping: Mapping?, properties: Map<String, String?>): TrackingEntry? {
        mapping ?: return null
        val params = mapping.params?.map { TrackingParam(it.name, fill(it.value, properties)) }
            ?: properties.map { TrackingParam(it.key, it.value.orEmpty()) }
        return TrackingEntry(mapping.name, globalParams() + params)
    }

    private fun globalParams() = globals.map { TrackingParam(it.key, it.value) }

    private fun fill(value: String, properties: Map<String, String?>) =
        PLACEHOLDER.replace(value) { properties[it.groupValues[1]].orEmpty() }

    companion object {
        /** The parameter that carries an event's category. */
        const val PARAM_CATEGORY = "category"

        /** Preferences of earlier app versions' tracking, removed once the trackers are set up. */
        @JvmField
        val prefsNames = arrayOf("tracking")

        private val PLACEHOLDER = Regex("\\{([^}]+)\\}")

        /**
         * Reads the mapping resource [mappingId]. Its globals go into [globals], which all trackers
         * of one setup share; every config sees the globals of all mappings read before it and its own.
         */
        @JvmStatic
        fun createConfig(globals: HashMap<String, String>, context: Context, mappingId: Int): TrackingConfig {
            var session: String? = null
            val screens = HashMap<String, Mapping>()
            val events = HashMap<String, Mapping>()
            context.resources.getXml(mappingId).use { parser ->
                var current: Pair<String, Mapping>? = null
                var currentIsScreen = false
                var params: MutableList<TrackingParam>? = null
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    when (parser.eventType) {
                        XmlPullParser.START_TAG -> when (parser.name) {
                            "global" -> globals[parser.getAttributeValue(null, "name")] = parser.getAttributeValue(null, "value").orEmpty()
                            "session" -> session = parser.getAttributeValue(null, "name")
                            "screen", "event" -> {
                                currentIsScreen = parser.name == "screen"
                                params = null
                                val key = parser.getAttributeValue(null, "key")
                                current = key to Mapping(parser.getAttributeValue(null, "name") ?: key, null)
                            }
                            "param" -> (params ?: mutableListOf<TrackingParam>().also { params = it })
                                .add(TrackingParam(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value").orEmpty()))
                        }
                        XmlPullParser.END_TAG -> if (parser.name == "screen" || parser.name == "event") {
                            current?.let { (key, mapping) ->
                                (if (currentIsScreen) screens else events)[key] = Mapping(mapping.name, params)
                            }
                            current = null
                        }
                    }
                }
            }
            return TrackingConfig(globals, session, screens, events)
        }
    }
}
