package talnolor

/**
 * The kind of a connection section: a journey on a line, a transfer or walk, a bike, kiss-and-ride,
 * park-and-ride or taxi leg, a TETA leg, a deviation, a check-in or check-out.
 */
enum class ProductType {
    UNKNOWN,
    JOURNEY,
    TRANSFER,
    WALK,
    BIKE,
    KISSRIDE,
    PARKRIDE,
    TAXI,
    TETA,
    DEVIATION,
    CHECKIN,
    CHECKOUT,
}
