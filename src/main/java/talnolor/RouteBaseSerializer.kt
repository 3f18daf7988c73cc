package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer

/**
 * Serializes a [RouteBase] as its concrete layer class, named by the class's serial name (for
 * example "HaitiLayer").
 */
object RouteBaseSerializer : KSerializer<RouteBase> by PolymorphicSerializer(RouteBase::class)
