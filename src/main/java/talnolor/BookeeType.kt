package talnolor

/** The kind of vehicle that a booking entitlement books. */
enum class BookeeType {
    BIKE,
    CAR,
    SCOOTER,
    OTHER,
}
