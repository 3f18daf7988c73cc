package talnolor

import de.talnolor.model.Location2

/**
 * Orders locations found around a position: nearest first, those without a distance last.
 */
class LocationComparator : Comparator<Location2> {
    override fun compare(a: Location2, b: Location2): Int =
        compareValues(a.distance ?: Int.MAX_VALUE, b.distance ?: Int.MAX_VALUE)
}
