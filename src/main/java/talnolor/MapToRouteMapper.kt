/*
 * Casts its argument to a string-keyed map and builds a RouteMapping with both mappers. Non-map
 * input throws.
 */
package talnolor

class MapToRouteMapper(private val stopMapper: StopMapper, private val descriptionMapper: DescriptionMapper) :
    (Any?) -> RouteMapping {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): RouteMapping {
        return RouteMapping(
            stopMapper,
            p1 as Map<String, Any?>,
            descriptionMapper
        )
    }
}
