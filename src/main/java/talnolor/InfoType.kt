package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** The kind of an info entry; its serializer is handed out by [SerializerSupplier32]. No values are known. */
@Serializable
enum class InfoType {
    ;

    companion object {
        /** The serializer of the enum, for callers in Java. */
        @JvmStatic
        fun createSerializer(): KSerializer<InfoType> = serializer()
    }
}
