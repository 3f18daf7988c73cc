package talnolor

import kotlinx.serialization.Serializable

/**
 * Serializable type whose generated serializer [SerializerSupplier2] hands out.
 */
@Serializable
class Serializers
