package talnolor

/** A node of a route that carries a display label. */
interface RouteNode {
    val label: String
}
