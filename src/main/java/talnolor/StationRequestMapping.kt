package talnolor

import de.talnolor.model.Location2

/**
 * Maps the board parameters the screens keep ([StationRequestParams]) to the request the board
 * repository loads ([StationTableRequest]).
 */
object StationRequestMapping {
    /** Option key of the directions the journeys must go to. */
    const val OPTION_DIRECTIONS = "directions"

    /** Option key of the code of a stop's QR sign that names the station. */
    const val OPTION_QR_CODE = "qrCode"

    /**
     * The request for [params]: its station, time, departures or arrivals, products, journey and
     * stop, with the directions and the QR code kept among its options.
     */
    @JvmStatic
    fun toRequest(params: StationRequestParams): StationTableRequest =
        StationTableRequest(
            location = params.station,
            requestTime = params.dateTime,
            isDeparture = params.isDeparture,
            options = params.product,
            directions = params.directions,
            journey = params.journey,
            stop = params.tariff,
            qrCode = params.options[OPTION_QR_CODE] as? String,
        )
}
