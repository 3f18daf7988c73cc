/*
 * Describes the configuration a server reports to the client and maps it to and from any
 * kotlinx.serialization format through a hand-written serializer object. The companion's
 * serializers array and ServerInfoSerializer's descriptor, childSerializers, deserialize and
 * serialize all use the same fourteen element indices, 0 to 13, in constructor order. Adding,
 * removing or reordering a property therefore means changing all of them together. Every element
 * is optional: decoding starts from the constructor defaults, and encoding skips values equal to
 * their default unless the format asks for defaults. hasNewsFeed is the one derived default,
 * computed from rssChannels both in the constructor and after decoding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package de.talnolor.model

import de.talnolor.data.MapConfigs
import de.talnolor.data.NetworkMapGroup
import de.talnolor.data.ProductFilter
import de.talnolor.data.rss.RssChannel
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.MyTripsSubscriptionConfiguration

/**
 * Every property has a default, so an empty object is a valid ServerInfo. hasNewsFeed defaults to
 * true exactly when rssChannels has at least one entry: one channel gives true and none gives
 * false. A caller may still pass an explicit value that disagrees with the channels.
 */
data class ServerInfo(
    val tripSearchRequestFilter: FilterNode? = null,
    val defaultProductFilter: FilterNode? = null,
    val connectionGroupConfigurations: ConnectionGroupConfigurations? = null,
    val mapInstances: List<MapInstance> = emptyList(),
    val networkMapGroups: List<NetworkMapGroup> = emptyList(),
    val useMetricSystem: Boolean = true,
    val properties: Map<String, String> = emptyMap(),
    val myTripsSubscriptionConfiguration: MyTripsSubscriptionConfiguration? = null,
    val productFilters: List<ProductFilter> = emptyList(),
    val eventGroupConfiguration: EventGroupConfiguration? = null,
    val mapMarkerStyles: MapMarkerStyles? = null,
    val mapConfigs: MapConfigs? = null,
    val rssChannels: List<RssChannel> = emptyList(),
    val hasNewsFeed: Boolean = rssChannels.isNotEmpty()
) {
    companion object {
        /**
         * Indexed by element position. Entries are non-null only for the list and map properties
         * (3, 4, 6, 8, 12), whose serializers are built once here and shared. The nullable and
         * Boolean elements hold null because the methods below name their serializers directly.
         * childSerializers unwraps the five filled slots with !!, so clearing one of them would
         * throw there.
         */
        @JvmField
        val serializers = arrayOf<KSerializer<*>?>(
            null,
            null,
            null,
            ArrayListSerializer(MapInstance.serializer()),
            ArrayListSerializer(NetworkMapGroup.serializer()),
            null,
            LinkedHashMapSerializer(StringSerializer, StringSerializer),
            null,
            ArrayListSerializer(ProductFilter.serializer()),
            null,
            null,
            null,
            ArrayListSerializer(RssChannel.serializer()),
            null
        )

        /**
         * Returns the singleton serializer, which callers hand to a format to encode or decode
         * ServerInfo.
         */
        fun serializer(): KSerializer<ServerInfo> = ServerInfoSerializer
    }

    /**
     * Stateless singleton. The descriptor is assigned in init before any encode or decode can
     * reach it.
     */
    object ServerInfoSerializer: GeneratedSerializer<ServerInfo> {
        override val descriptor: SerialDescriptor

        init {
            // The string is the serial name formats see, and 14 must equal the number of
            // addElement calls below. The true passed to each addElement marks that element
            // optional, so a missing key keeps the default instead of failing the decode.
            val serialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.model.ServerInfo", this, 14)
            serialDescriptor.addElement("tripSearchRequestFilter", true)
            serialDescriptor.addElement("defaultProductFilter", true)
            serialDescriptor.addElement("connectionGroupConfigurations", true)
            serialDescriptor.addElement("mapInstances", true)
            serialDescriptor.addElement("networkMapGroups", true)
            serialDescriptor.addElement("useMetricSystem", true)
            serialDescriptor.addElement("properties", true)
            serialDescriptor.addElement("myTripsSubscriptionConfiguration", true)
            serialDescriptor.addElement("productFilters", true)
            serialDescriptor.addElement("eventGroupConfiguration", true)
            serialDescriptor.addElement("mapMarkerStyles", true)
            serialDescriptor.addElement("mapConfigs", true)
            serialDescriptor.addElement("rssChannels", true)
            serialDescriptor.addElement("hasNewsFeed", true)
            descriptor = serialDescriptor
        }

        /**
         * Returns one serializer per element in descriptor order, for formats that inspect element
         * types. Nullable object fields are wrapped with .nullable so an explicit null is
         * accepted. The two Boolean slots, 5 and 13, use the primitive serializer.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                FilterNode.serializer().nullable,
                FilterNode.serializer().nullable,
                ConnectionGroupConfigurations.serializer().nullable,
                serializers[3]!!,
                serializers[4]!!,
                BooleanSerializer,
                serializers[6]!!,
                MyTripsSubscriptionConfiguration.serializer().nullable,
                serializers[8]!!,
                EventGroupConfiguration.serializer().nullable,
                MapMarkerStyles.serializer().nullable,
                MapConfigs.serializer().nullable,
                serializers[12]!!,
                BooleanSerializer
            )
        }

        /**
         * Each local starts at the constructor default, is overwritten only by elements found in
         * the input, and the constructor is called once at the end. Absent keys therefore keep
         * their defaults.
         */
        override fun deserialize(decoder: Decoder): ServerInfo {
            var tripSearchRequestFilter: FilterNode? = null
            var defaultProductFilter: FilterNode? = null
            var connectionGroupConfigurations: ConnectionGroupConfigurations? = null
            var mapInstances: List<MapInstance> = emptyList()
            var networkMapGroups: List<NetworkMapGroup> = emptyList()
            var useMetricSystem = true
            var properties: Map<String, String> = emptyMap()
            var myTripsSubscriptionConfiguration: MyTripsSubscriptionConfiguration? = null
            var productFilters: List<ProductFilter> = emptyList()
            var eventGroupConfiguration: EventGroupConfiguration? = null
            var mapMarkerStyles: MapMarkerStyles? = null
            var mapConfigs: MapConfigs? = null
            var rssChannels: List<RssChannel> = emptyList()
            // Stays null when absent so that the default is derived from rssChannels
            var hasNewsFeed: Boolean? = null
            val composite: CompositeDecoder = decoder.beginStructure(descriptor)
            // decodeSequentially is true only for formats that promise every element in index
            // order with none missing. In that case each element is read once by its fixed index,
            // with null as the previous value since nothing was read yet.
            val sequential: Boolean = composite.decodeSequentially()
            if (sequential) {
                tripSearchRequestFilter = composite.decodeNullableSerializableElement(descriptor, 0, FilterNode.serializer(), null)
                defaultProductFilter = composite.decodeNullableSerializableElement(descriptor, 1, FilterNode.serializer(), null)
                connectionGroupConfigurations = composite.decodeNullableSerializableElement(descriptor, 2, ConnectionGroupConfigurations.serializer(), null)
                mapInstances = composite.decodeSerializableElement(descriptor, 3, serializers[3] as DeserializationStrategy<List<MapInstance>>, null)
                networkMapGroups = composite.decodeSerializableElement(descriptor, 4, serializers[4] as DeserializationStrategy<List<NetworkMapGroup>>, null)
                useMetricSystem = composite.decodeBooleanElement(descriptor, 5)
                properties = composite.decodeSerializableElement(descriptor, 6, serializers[6] as DeserializationStrategy<Map<String, String>>, null)
                myTripsSubscriptionConfiguration = composite.decodeNullableSerializableElement(descriptor, 7, MyTripsSubscriptionConfiguration.serializer(), null)
                productFilters = composite.decodeSerializableElement(descriptor, 8, serializers[8] as DeserializationStrategy<List<ProductFilter>>, null)
                eventGroupConfiguration = composite.decodeNullableSerializableElement(descriptor, 9, EventGroupConfiguration.serializer(), null)
                mapMarkerStyles = composite.decodeNullableSerializableElement(descriptor, 10, MapMarkerStyles.serializer(), null)
                mapConfigs = composite.decodeNullableSerializableElement(descriptor, 11, MapConfigs.serializer(), null)
                rssChannels = composite.decodeSerializableElement(descriptor, 12, serializers[12] as DeserializationStrategy<List<RssChannel>>, null)
                hasNewsFeed = composite.decodeBooleanElement(descriptor, 13)
            } else {
                // Otherwise the format reports which element comes next, so keys may arrive in any
                // order or be missing. -1 is CompositeDecoder.DECODE_DONE and ends the loop; an
                // index outside 0 to 13 throws UnknownFieldException.
                var reading = true
                while (reading) {
                    val index = composite.decodeElementIndex(descriptor)
                    when (index) {
                        -1 -> reading = false
                        // The value read so far is passed as the previous value, so a format that
                        // supports merging a repeated key can build on it.
                        0 -> tripSearchRequestFilter = composite.decodeNullableSerializableElement(descriptor, 0, FilterNode.serializer(), tripSearchRequestFilter)
                        1 -> defaultProductFilter = composite.decodeNullableSerializableElement(descriptor, 1, FilterNode.serializer(), defaultProductFilter)
                        2 -> connectionGroupConfigurations = composite.decodeNullableSerializableElement(descriptor, 2, ConnectionGroupConfigurations.serializer(), connectionGroupConfigurations)
                        3 -> mapInstances = composite.decodeSerializableElement(descriptor, 3, serializers[3] as DeserializationStrategy<List<MapInstance>>, mapInstances)
                        4 -> networkMapGroups = composite.decodeSerializableElement(descriptor, 4, serializers[4] as DeserializationStrategy<List<NetworkMapGroup>>, networkMapGroups)
                        5 -> useMetricSystem = composite.decodeBooleanElement(descriptor, 5)
                        6 -> properties = composite.decodeSerializableElement(descriptor, 6, serializers[6] as DeserializationStrategy<Map<String, String>>, properties)
                        7 -> myTripsSubscriptionConfiguration = composite.decodeNullableSerializableElement(descriptor, 7, MyTripsSubscriptionConfiguration.serializer(), myTripsSubscriptionConfiguration)
                        8 -> productFilters = composite.decodeSerializableElement(descriptor, 8, serializers[8] as DeserializationStrategy<List<ProductFilter>>, productFilters)
                        9 -> eventGroupConfiguration = composite.decodeNullableSerializableElement(descriptor, 9, EventGroupConfiguration.serializer(), eventGroupConfiguration)
                        10 -> mapMarkerStyles = composite.decodeNullableSerializableElement(descriptor, 10, MapMarkerStyles.serializer(), mapMarkerStyles)
                        11 -> mapConfigs = composite.decodeNullableSerializableElement(descriptor, 11, MapConfigs.serializer(), mapConfigs)
                        12 -> rssChannels = composite.decodeSerializableElement(descriptor, 12, serializers[12] as DeserializationStrategy<List<RssChannel>>, rssChannels)
                        // Only a key present in the input sets hasNewsFeed. In sequential mode it
                        // is always read, so the fallback in the constructor call applies only to
                        // the loop path.
                        13 -> hasNewsFeed = composite.decodeBooleanElement(descriptor, 13)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Closes the structure in the format; it must come after every element has been read.
            composite.endStructure(descriptor)
            // Arguments are positional and must stay in constructor order. The last one reproduces
            // the constructor default: with no hasNewsFeed key and two RSS channels the result is
            // true, with no key and no channels it is false, and an explicit key wins in either
            // case.
            return ServerInfo(
                tripSearchRequestFilter,
                defaultProductFilter,
                connectionGroupConfigurations,
                mapInstances,
                networkMapGroups,
                useMetricSystem,
                properties,
                myTripsSubscriptionConfiguration,
                productFilters,
                eventGroupConfiguration,
                mapMarkerStyles,
                mapConfigs,
                rssChannels,
                hasNewsFeed ?: rssChannels.isNotEmpty()
            )
        }

        /**
         * Writes an element only when the format asks for defaults via shouldEncodeElementDefault,
         * or when the value differs from its default. Decoding the output with deserialize then
         * restores each skipped field to the same default value.
         */
        override fun serialize(encoder: Encoder, value: ServerInfo) {
            val composite: CompositeEncoder = encoder.beginStructure(descriptor)
            if (composite.shouldEncodeElementDefault(descriptor, 0) || value.tripSearchRequestFilter != null) {
                composite.encodeNullableSerializableElement(descriptor, 0, FilterNode.serializer(), value.tripSearchRequestFilter)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 1) || value.defaultProductFilter != null) {
                composite.encodeNullableSerializableElement(descriptor, 1, FilterNode.serializer(), value.defaultProductFilter)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.connectionGroupConfigurations != null) {
                composite.encodeNullableSerializableElement(descriptor, 2, ConnectionGroupConfigurations.serializer(), value.connectionGroupConfigurations)
            }
            val encodeMapInstances: Boolean = composite.shouldEncodeElementDefault(descriptor, 3)
            // List equality compares contents, so any empty list counts as the default, not just
            // the shared emptyList instance.
            if (encodeMapInstances || value.mapInstances != emptyList<Any>()) {
                composite.encodeSerializableElement(descriptor, 3, serializers[3] as SerializationStrategy<List<MapInstance>>, value.mapInstances)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 4) || value.networkMapGroups != emptyList<Any>()) {
                composite.encodeSerializableElement(descriptor, 4, serializers[4] as SerializationStrategy<List<NetworkMapGroup>>, value.networkMapGroups)
            }
            // useMetricSystem defaults to true, so with defaults off only false is written.
            if (composite.shouldEncodeElementDefault(descriptor, 5) || !value.useMetricSystem) {
                composite.encodeBooleanElement(descriptor, 5, value.useMetricSystem)
            }
            // Map equality also compares contents, so an empty LinkedHashMap is skipped just like
            // emptyMap.
            if (composite.shouldEncodeElementDefault(descriptor, 6) || value.properties != emptyMap<Any, Any>()) {
                composite.encodeSerializableElement(descriptor, 6, serializers[6] as SerializationStrategy<Map<String, String>>, value.properties)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 7) || value.myTripsSubscriptionConfiguration != null) {
                composite.encodeNullableSerializableElement(descriptor, 7, MyTripsSubscriptionConfiguration.serializer(), value.myTripsSubscriptionConfiguration)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 8) || value.productFilters != emptyList<Any>()) {
                composite.encodeSerializableElement(descriptor, 8, serializers[8] as SerializationStrategy<List<ProductFilter>>, value.productFilters)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 9) || value.eventGroupConfiguration != null) {
                composite.encodeNullableSerializableElement(descriptor, 9, EventGroupConfiguration.serializer(), value.eventGroupConfiguration)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 10) || value.mapMarkerStyles != null) {
                composite.encodeNullableSerializableElement(descriptor, 10, MapMarkerStyles.serializer(), value.mapMarkerStyles)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 11) || value.mapConfigs != null) {
                composite.encodeNullableSerializableElement(descriptor, 11, MapConfigs.serializer(), value.mapConfigs)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 12) || value.rssChannels != emptyList<Any>()) {
                composite.encodeSerializableElement(descriptor, 12, serializers[12] as SerializationStrategy<List<RssChannel>>, value.rssChannels)
            }
            // Compared with the value derived from this instance's own rssChannels rather than
            // with a constant. For example, false with one channel is written, while true with one
            // channel is left out and derived again on decode.
            if (composite.shouldEncodeElementDefault(descriptor, 13) || value.hasNewsFeed != value.rssChannels.isNotEmpty()) {
                composite.encodeBooleanElement(descriptor, 13, value.hasNewsFeed)
            }
            composite.endStructure(descriptor)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            // ServerInfo has no type parameters, so there are no serializers to report.
            return EMPTY_SERIALIZER_ARRAY
        }
    }
}
