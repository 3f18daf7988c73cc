package talnolor

/**
 * A start or end time of a route layer ([RouteBase.setStart], [RouteBase.setEnd]); the first
 * commit reads none of its parts.
 */
class RouteTime
