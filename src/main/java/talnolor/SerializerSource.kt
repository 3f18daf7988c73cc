package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * An enum whose serializer [SerializerProvider4] hands out by default ([create]). No values are
 * known.
 */
@Serializable
enum class SerializerSource {
    ;

    companion object {
        /** The serializer of the enum, for callers in Java. */
        @JvmStatic
        fun create(): KSerializer<SerializerSource> = serializer()
    }
}
