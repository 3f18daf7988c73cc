package talnolor

/**
 * Marks a connection made of one individual-transport leg only: on foot, by bike or by car.
 */
enum class ConnectionGisType {
    WALKONLY,
    BIKEONLY,
    CARONLY,
}
