package talnolor

import de.talnolor.utils.getLocation

/**
 * Produces a value on demand: [id] 0 builds the message for a dom writer that still has open elements,
 * any other [id] reads the required location argument of a location screen.
 */
class DeferredValue(val id: Int, val target: Any?) : () -> Any {
    override fun invoke(): Any {
        val target = this.target
        when (id) {
            // The depth appended here is read from the writer passed as target.
            0 -> return "Closing a dom writer but not all elements were closed (depth:" +
                    (target as nl.adaptivity.xmlutil.DomWriter).depth + ')'
            else -> {
                // Throws IllegalStateException if the screen has no arguments, and
                // IllegalArgumentException if the location is missing.
                val bundle = (target as LocationDeparturesPageFragment).requireArguments()
                return bundle.getLocation("de.talnolor.arguments.LOCATION")
                    ?: throw IllegalArgumentException("missing required argument de.talnolor.arguments.LOCATION, please use builder")
            }
        }
    }
}
