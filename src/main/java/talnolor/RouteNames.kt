package talnolor

/** The separators that split a route label into its names. */
class RouteNames(@JvmField val entries: Array<String>)
