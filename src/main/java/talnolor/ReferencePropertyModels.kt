package talnolor

import haf.LocationItem

/** Holds a fare request's fare authority id, read and written through [ReferenceProperty2]. */
class FareRequestData {
    var _fareAuthorityID: String? = null
}

/** Holds the arrival location being loaded, read and written through [ReferenceProperty2]. */
class LocationLoader {
    var _arrLoc: LocationItem? = null
}
