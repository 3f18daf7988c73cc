package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

// Serialized parts whose serializers the lambda groups FactorySupplier and ServiceProvider hand out. No file of the
// app shows their fields or values.

/** The display mode whose serializer [FactorySupplier] kind 0 hands out ([createSerializer]). */
@Serializable
enum class DisplayMode {
    LIST;

    companion object {
        /** The serializer of the enum, for callers in Java. */
        @JvmStatic
        fun createSerializer(): KSerializer<DisplayMode> = serializer()
    }
}

/** A filter entry of the list that [FactorySupplier] kind 1 serializes. */
@Serializable
class FilterEntry

/** A tag entry of the list that [FactorySupplier] serializes by default. */
@Serializable
class TagEntry

/** An HCI common reference of the list that [ServiceProvider] kind 0 serializes, with its own [Serializer]. */
@Serializable(with = HciCommonRef.Serializer::class)
class HciCommonRef {
    object Serializer : FieldlessSerializer<HciCommonRef>("talnolor.HciCommonRef", ::HciCommonRef)
}

/** The service defaults whose serializer [ServiceProvider] kind 1 hands out ([create]). */
@Serializable
enum class ServiceDefaults {
    ;

    companion object {
        /** The serializer of the enum. */
        fun create(): KSerializer<ServiceDefaults> = serializer()
    }
}

/** The provider definition whose serializer [ProviderFactory] kind 0 hands out. */
@Serializable
class ProviderDefinition

/**
 * The values whose serializer [SerializerFactory.create] hands out to the lambda groups [ProviderFactory],
 * ProviderFactory2 and SettingsProvider.
 */
@Serializable
enum class FactoryDefault
