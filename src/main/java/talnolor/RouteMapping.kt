package talnolor

/** Maps the stops of a route. */
interface StopMapper

/** Maps the descriptions of a route. */
interface DescriptionMapper

/** A route's raw [data] together with the mappers that read its stops and descriptions. */
class RouteMapping(val stopMapper: StopMapper, val data: Map<String, Any?>, val descriptionMapper: DescriptionMapper)
