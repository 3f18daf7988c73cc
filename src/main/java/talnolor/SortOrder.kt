package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** A sort order; its serializer is handed out by [ConstantFactory]. No values are known. */
@Serializable
enum class SortOrder {
    ;

    companion object {
        /** The serializer of the enum, for callers in Java. */
        @JvmStatic
        fun createSerializer(): KSerializer<SortOrder> = serializer()
    }
}
