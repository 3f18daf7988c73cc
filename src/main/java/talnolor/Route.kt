package talnolor

/**
 * A route layer of the map as the app keeps it (see [RouteBase]).
 */
interface Route
