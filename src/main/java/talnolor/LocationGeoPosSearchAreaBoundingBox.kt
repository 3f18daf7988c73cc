package talnolor

import de.talnolor.model.LocationRef

/**
 * A search area given by two positions representing the lower left and upper right
 * corner of a rectangular bounding box.
 */
data class LocationGeoPosSearchAreaBoundingBox(
    /** the point of the bounding box in the lower left corner */
    val boundingBoxLL: LocationRef,

    /** the point of the bounding box in the upper right corner */
    val boundingBoxUR: LocationRef
) : LocationInput
