/*
 * Defines the serializable base of the trip list items and its subscription settings. MyTripsItem
 * is serialized polymorphically through a lazily built PolymorphicSerializer, with a JSON "type"
 * key naming the subclass. SubscriptionSettings has a hand-written serializer that tracks in a bit
 * mask which of its seven elements were read. It demands the enabled flag and both minute fields,
 * and fills an absent selectedDays with a fresh seven-element array. Equality and hashing compare
 * selectedDays by content, because the data class defaults would compare array references.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package talnolor

import kotlinx.datetime.LocalTime
import kotlinx.datetime.serializers.LocalTimeIso8601Serializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.BooleanArraySerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * JSON output of any subclass carries a "type" key whose value selects the subclass when decoding.
 */
@JsonClassDiscriminator(discriminator = "type")
public sealed class MyTripsItem {
    public companion object {
        /**
         * PUBLICATION mode lets racing threads each build a serializer, but every caller receives
         * the first one stored.
         */
        @JvmField
        public val serializerLazy: Lazy<KSerializer<MyTripsItem>> = lazy(LazyThreadSafetyMode.PUBLICATION) { PolymorphicSerializer(MyTripsItem::class) }

        /**
         * The first call creates the polymorphic serializer; later calls return the same instance.
         */
        public fun serializer(): KSerializer<MyTripsItem> = serializerLazy.value

    }

    /** Identifies the item in the list: items that stand for the same trip have the same key. */
    public abstract val key: String

    /**
     * selectedDays defaults to seven false entries; id, startTime and period default to null,
     * while enabled and the two minute fields have no default.
     */
    public data class SubscriptionSettings(
        public val id: Int?=null, public val enabled: Boolean, public val selectedDays: BooleanArray? = BooleanArray(7), public val notificationLeadTimeInMinutes: Int?, public val initialNotificationDelayInMinutes: Int?, public val startTime: LocalTime?=null, public val period: Int?=null
    ) {
        public companion object {
            /**
             * Returns the hand-written serializer below instead of a plugin-generated one.
             */
            public fun serializer(): KSerializer<SubscriptionSettings> = SubscriptionSettingsSerializer

        }

        /**
         * Same fields as a generated equals, but selectedDays is compared with contentEquals, so
         * two settings holding equal flags in different arrays are equal; two null arrays also
         * match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as SubscriptionSettings
            if (id != other.id) return false
            if (enabled != other.enabled) return false
            if (!selectedDays.contentEquals(other.selectedDays)) return false
            if (notificationLeadTimeInMinutes != other.notificationLeadTimeInMinutes) return false
            if (initialNotificationDelayInMinutes != other.initialNotificationDelayInMinutes) return false
            if (period != other.period) return false
            if (startTime != other.startTime) return false
            return true
        }

        /**
         * Mirrors equals: nulls hash as 0 and selectedDays hashes by content, so equal settings
         * share a hash code.
         */
        override fun hashCode(): Int {
            var result = id ?: 0
            result = 31 * result + enabled.hashCode()
            result = 31 * result + selectedDays.contentHashCode()
            result = 31 * result + (notificationLeadTimeInMinutes ?: 0)
            result = 31 * result + (initialNotificationDelayInMinutes ?: 0)
            result = 31 * result + (period ?: 0)
            result = 31 * result + (startTime?.hashCode() ?: 0)
            return result
        }

        @Serializer(forClass = SubscriptionSettings::class)
        public object SubscriptionSettingsSerializer : GeneratedSerializer<SubscriptionSettings> {
            /**
             * The second addElement argument marks an element optional; enabled and both minute
             * fields are not optional, which matches the required mask checked after decoding.
             */
            override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.mytrips.MyTripsItem.SubscriptionSettings", this, 7).also { it.addElement("id", true); it.addElement("enabled", false); it.addElement("selectedDays", true); it.addElement("notificationLeadTimeInMinutes", false); it.addElement("initialNotificationDelayInMinutes", false); it.addElement("startTime", true); it.addElement("period", true) }
            override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

            /**
             * The order must match the element indices 0 to 6 used in deserialize and serialize.
             */
            override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>( Int.serializer().nullable, Boolean.serializer(), BooleanArraySerializer().nullable, Int.serializer().nullable, Int.serializer().nullable, LocalTimeIso8601Serializer.nullable, Int.serializer().nullable )

            /**
             * Reads the seven elements into locals, recording each one seen as bit 1 shl index in
             * input, then checks the required bits and builds the object.
             */
            override fun deserialize(decoder: Decoder): SubscriptionSettings {
                val descriptor = descriptor
                val composite = decoder.beginStructure(descriptor)
                var local0: Int? = null
                var local1: Boolean = false
                var local2: BooleanArray? = null
                var local3: Int? = null
                var local4: Int? = null
                var local5: LocalTime? = null
                var local6: Int? = null
                var input: Int
                when {
                    // When the format promises every element in order, all are read directly and
                    // input becomes 127, with all seven bits set.
                    composite.decodeSequentially() -> {
                        local0 = composite.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), null)
                        local1 = composite.decodeBooleanElement(descriptor, 1)
                        local2 = composite.decodeNullableSerializableElement(descriptor, 2, BooleanArraySerializer(), null)
                        local3 = composite.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), null)
                        local4 = composite.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), null)
                        local5 = composite.decodeNullableSerializableElement(descriptor, 5, LocalTimeIso8601Serializer, null)
                        local6 = composite.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), null)
                        input = 127
                    }
                    else -> {
                        var decode = true
                        input = 0
                        while (decode) {
                            // Here elements may come in any order and any may be absent; the loop
                            // ends when the decoder reports DECODE_DONE, and unknown indices throw
                            // UnknownFieldException.
                            val index = composite.decodeElementIndex(descriptor)
                            when (index) {
                                CompositeDecoder.DECODE_DONE -> decode = false
                                0 -> {
                                    // The earlier value is passed along as the previous value in
                                    // case the element appears twice.
                                    local0 = composite.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), local0)
                                    input = input or 1
                                }
                                1 -> {
                                    local1 = composite.decodeBooleanElement(descriptor, 1)
                                    input = input or 2
                                }
                                2 -> {
                                    local2 = composite.decodeNullableSerializableElement(descriptor, 2, BooleanArraySerializer(), local2)
                                    input = input or 4
                                }
                                3 -> {
                                    local3 = composite.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), local3)
                                    input = input or 8
                                }
                                4 -> {
                                    local4 = composite.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), local4)
                                    input = input or 16
                                }
                                5 -> {
                                    local5 = composite.decodeNullableSerializableElement(descriptor, 5, LocalTimeIso8601Serializer, local5)
                                    input = input or 32
                                }
                                6 -> {
                                    local6 = composite.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), local6)
                                    input = input or 64
                                }
                                else -> throw UnknownFieldException(index)
                            }
                        }
                    }
                }
                // The structure is closed before validation, so a missing field is reported only
                // after the whole object was consumed.
                composite.endStructure(descriptor)
                // "enabled" and both minute fields are required
                if (26 != (input and 26)) {
                    // Example: with only enabled and the lead time present, input is 2 or 8 = 10,
                    // and 10 and 26 = 10, which differs from 26, so the exception reports the
                    // missing delay field.
                    throwMissingFieldException(input, 26, descriptor)
                }
                // An absent selectedDays (bit 4 clear) becomes seven false entries, while an
                // explicit null sets bit 4 and stays null.
                return SubscriptionSettings(local0, local1, when {
                    (input and 0x4) == 0 -> BooleanArray(7)
                    else -> local2
                }, local3, local4, local5, local6)
            }

            /**
             * Writes enabled and both minute fields unconditionally, even when null, and writes
             * id, startTime and period only when non-null or when the format asks for default
             * values.
             */
            override fun serialize(encoder: Encoder, value: SubscriptionSettings) {
                val descriptor = descriptor
                val composite = encoder.beginStructure(descriptor)
                when {
                    composite.shouldEncodeElementDefault(descriptor, 0) || value.id != null -> {
                        composite.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.id)
                    }
                }
                composite.encodeBooleanElement(descriptor, 1, value.enabled)
                when {
                    composite.shouldEncodeElementDefault(descriptor, 2) || value.selectedDays != BooleanArray(7) -> {
                        composite.encodeNullableSerializableElement(descriptor, 2, BooleanArraySerializer(), value.selectedDays)
                    }
                }
                composite.encodeNullableSerializableElement(descriptor, 3, Int.serializer(), value.notificationLeadTimeInMinutes)
                composite.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.initialNotificationDelayInMinutes)
                when {
                    composite.shouldEncodeElementDefault(descriptor, 5) || value.startTime != null -> {
                        composite.encodeNullableSerializableElement(descriptor, 5, LocalTimeIso8601Serializer, value.startTime)
                    }
                }
                when {
                    composite.shouldEncodeElementDefault(descriptor, 6) || value.period != null -> {
                        composite.encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.period)
                    }
                }
                composite.endStructure(descriptor)
            }

        }
    }
}
