package talnolor

/** Holds the location index, read and written through [ReceiverPropertyAccessor]. */
class LocationRequestParams {
    var _locX: Int? = null
}
