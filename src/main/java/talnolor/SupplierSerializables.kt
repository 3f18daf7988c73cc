package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

// Serialized parts whose serializers the lambda groups DefaultFactory, FactorySerializerProvider, ProviderSupplier,
// ConstantSupplier, VersionCodeFactory, BuildVersionSupplier, ValueFactory and SerializerSupplier hand out. No file of
// the app shows their fields or values.

/** The default values that [DefaultFactory] kind 0 hands out the serializer of ([get]). */
@Serializable
enum class DefaultValues {
    ;

    companion object {
        /** The serializer of the enum, for callers in Java. */
        @JvmStatic
        fun get(): KSerializer<DefaultValues> = serializer()
    }
}

/** The child serializers of [FactorySerializerProvider] kind 0 ([create]). */
@Serializable
enum class ChildSerializerFactory {
    ;

    companion object {
        /** The serializer of the enum, for callers in Java. */
        @JvmStatic
        fun create(): KSerializer<ChildSerializerFactory> = serializer()
    }
}

/** The nested serializers of [FactorySerializerProvider] kind 1 ([create]). */
@Serializable
enum class NestedSerializerFactory {
    ;

    companion object {
        /** The serializer of the enum, for callers in Java. */
        @JvmStatic
        fun create(): KSerializer<NestedSerializerFactory> = serializer()
    }
}

/** The provider kinds of [ProviderSupplier] kind 0 ([createSerializer]). */
@Serializable
enum class ProviderKind {
    ;

    companion object {
        /** The serializer of the enum, for callers in Java. */
        @JvmStatic
        fun createSerializer(): KSerializer<ProviderKind> = serializer()
    }
}

/** An element of the list that [ProviderSupplier] serializes. */
@Serializable
class ProviderElement

/** The view modes whose serializer [ConstantSupplier] kind 0 hands out ([createSerializer]). */
@Serializable
enum class ViewMode {
    ;

    companion object {
        /** The serializer of the enum, for callers in Java. */
        @JvmStatic
        fun createSerializer(): KSerializer<ViewMode> = serializer()
    }
}

/** An entry of the version list ([VersionCodeFactory] kind 1), with its own [Serializer]. */
@Serializable(with = VersionEntry.Serializer::class)
class VersionEntry {
    object Serializer : FieldlessSerializer<VersionEntry>("talnolor.VersionEntry", ::VersionEntry)
}

/** A note of the version notes list ([VersionCodeFactory] kind 2), with its own [Serializer]. */
@Serializable(with = VersionNote.Serializer::class)
class VersionNote {
    object Serializer : FieldlessSerializer<VersionNote>("talnolor.VersionNote", ::VersionNote)
}

/** The shared value that [BuildVersionSupplier] kind 1 hands out. */
class CommonValue private constructor() {
    companion object {
        @JvmField
        val instance = CommonValue()
    }
}

/** The payload whose serializer [BuildVersionSupplier] hands out by default. */
@Serializable
class VersionPayload

/** The items whose serializer [ValueFactory] kind 1 hands out ([create]). */
@Serializable
enum class ItemSerializerFactory {
    ;

    companion object {
        /** The serializer of the enum, for callers in Java. */
        @JvmStatic
        fun create(): KSerializer<ItemSerializerFactory> = serializer()
    }
}

/** The entries whose serializer [ValueFactory] hands out by default ([create]). */
@Serializable
enum class EntrySerializerFactory {
    ;

    companion object {
        /** The serializer of the enum, for callers in Java. */
        @JvmStatic
        fun create(): KSerializer<EntrySerializerFactory> = serializer()
    }
}

/** The station data of the list that [SerializerSupplier] kind 2 serializes. */
@Serializable
class StationData

/** The values whose serializer [SerializerSupplier] hands out by default ([create]). */
@Serializable
enum class FallbackSerializer {
    ;

    companion object {
        /** The serializer of the enum, for callers in Java. */
        @JvmStatic
        fun create(): KSerializer<FallbackSerializer> = serializer()
    }
}
