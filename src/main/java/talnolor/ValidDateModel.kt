package talnolor

import haf.LocationItem

/** Holds the validDate value, read and written through [ReceiverPropertyAccessor2]. */
class ValidDateModel {
    var _validDate: String? = null
}

/** Holds the departure location, read and written through [ReceiverPropertyAccessor2]. */
class DepartureLocationModel {
    var _depLoc: LocationItem? = null
}
