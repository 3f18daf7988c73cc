package talnolor

/** Told of the day and time that a refresh of the request picked, and whether it is the departure. */
interface RefreshResultListener {
    fun onRefreshResult(dateTime: DateTime2, isDeparture: Boolean)
}
