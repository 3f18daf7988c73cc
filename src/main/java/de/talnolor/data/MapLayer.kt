/*
 * Describes one map layer: a required id plus optional string, boolean, integer and bounding-box
 * settings, and converts it to and from any kotlinx.serialization format through the nested
 * Serializer. Decoding collects each element into a local, sets bit 1 shl index in a seen mask for
 * each element read, and passes all of them to the mask constructor, which demands id and resets
 * absent fields to null or false. Encoding always writes id, and writes each other field only when
 * it is not null or not false, or when the format asks for defaults. Element indices 0 to 12 link
 * the descriptor, childSerializers, both decode paths and serialize, so all of them must change
 * together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package de.talnolor.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import de.talnolor.model.BoundingBox

/**
 * Instances are immutable; a field that was absent from decoded input holds null, or false for the
 * two booleans.
 */
class MapLayer {
    val id: String
    val url: String?
    val hosts: String?
    val label: String?
    val iconKey: String?
    val notice: String?
    val showInitially: Boolean
    val selectable: Boolean
    val alpha: Int?
    val minZoomLevel: Int?
    val maxZoomLevel: Int?
    val initialBoundingBox: BoundingBox?
    val maxBoundingBox: BoundingBox?

    // Used by the serializer: id is required, every other field falls back to its default
    constructor(seen: Int, id: String?, url: String?, hosts: String?, label: String?, iconKey: String?, notice: String?, showInitially: Boolean, selectable: Boolean, alpha: Int?, minZoomLevel: Int?, maxZoomLevel: Int?, initialBoundingBox: BoundingBox?, maxBoundingBox: BoundingBox?) {
        // Bit 0x01 is id; a mask without it, for example 0x02 for input that had only url, goes
        // down the missing-field path.
        if (0x01 != (0x01 and seen)) {
            // If throwMissingFieldException returns, NullPointerException is thrown anyway, so id is never left unset.
            throwMissingFieldException(seen, 0x01, Serializer.descriptor)
            throw NullPointerException()
        }
        // Bit 0x01 is set here, and decodeStringElement returns a non-null String, so id always
        // has a value when this line runs.
        this.id = id!!
        // Each optional field takes the passed value only when its bit is set: url 0x02, hosts
        // 0x04, label 0x08, iconKey 0x10, notice 0x20. Example: seen 0x09 keeps id and label and
        // sets url, hosts, iconKey and notice to null.
        if ((0x02 and seen) == 0x00) {
            this.url = null
        } else {
            this.url = url
        }
        if ((0x04 and seen) == 0x00) {
            this.hosts = null
        } else {
            this.hosts = hosts
        }
        if ((0x08 and seen) == 0x00) {
            this.label = null
        } else {
            this.label = label
        }
        if ((0x10 and seen) == 0x00) {
            this.iconKey = null
        } else {
            this.iconKey = iconKey
        }
        if ((0x20 and seen) == 0x00) {
            this.notice = null
        } else {
            this.notice = notice
        }
        // Both booleans default to false, which matches the initial values of the decode locals
        // and the false check in serialize.
        if ((0x40 and seen) == 0x00) {
            this.showInitially = false
        } else {
            this.showInitially = showInitially
        }
        if ((0x80 and seen) == 0x00) {
            this.selectable = false
        } else {
            this.selectable = selectable
        }
        // Bits 0x100, 0x200 and 0x400 cover alpha, minZoomLevel and maxZoomLevel; an element that
        // is present but decoded as null still yields null, the same result as an absent one.
        if ((0x100 and seen) == 0x00) {
            this.alpha = null
        } else {
            this.alpha = alpha
        }
        if ((0x200 and seen) == 0x00) {
            this.minZoomLevel = null
        } else {
            this.minZoomLevel = minZoomLevel
        }
        if ((0x400 and seen) == 0x00) {
            this.maxZoomLevel = null
        } else {
            this.maxZoomLevel = maxZoomLevel
        }
        // Bits 0x800 and 0x1000 belong to the two bounding boxes; 0x1000 is index 12, the highest
        // bit any element uses.
        if ((0x800 and seen) == 0x00) {
            this.initialBoundingBox = null
        } else {
            this.initialBoundingBox = initialBoundingBox
        }
        if ((0x1000 and seen) == 0x00) {
            this.maxBoundingBox = null
        } else {
            this.maxBoundingBox = maxBoundingBox
        }
    }

    /**
     * Takes every field explicitly with no defaults and no seen mask; only id must be non-null,
     * and every other value is stored as given.
     */
    constructor(id: String, url: String?, hosts: String?, label: String?, iconKey: String?, notice: String?, showInitially: Boolean, selectable: Boolean, alpha: Int?, minZoomLevel: Int?, maxZoomLevel: Int?, initialBoundingBox: BoundingBox?, maxBoundingBox: BoundingBox?) {
        this.id = id
        this.url = url
        this.hosts = hosts
        this.label = label
        this.iconKey = iconKey
        this.notice = notice
        this.showInitially = showInitially
        this.selectable = selectable
        this.alpha = alpha
        this.minZoomLevel = minZoomLevel
        this.maxZoomLevel = maxZoomLevel
        this.initialBoundingBox = initialBoundingBox
        this.maxBoundingBox = maxBoundingBox
    }
    object Serializer : GeneratedSerializer<MapLayer> {
        /**
         * Thirteen elements in all; only id is added with optional false, so it is the one element
         * a format must find in the input.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.data.MapLayer", Serializer, 13).apply {
            addElement("id", false)
            addElement("url", true)
            addElement("hosts", true)
            addElement("label", true)
            addElement("iconKey", true)
            addElement("notice", true)
            addElement("showInitially", true)
            addElement("selectable", true)
            addElement("alpha", true)
            addElement("minZoomLevel", true)
            addElement("maxZoomLevel", true)
            addElement("initialBoundingBox", true)
            addElement("maxBoundingBox", true)
        }

        /**
         * The array order must match the descriptor indices. id at 0 uses String.serializer() unwrapped, the two
         * boolean slots at 6 and 7 use Boolean.serializer(), and the remaining slots are made nullable.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val stringSerializer = String.serializer()
            val urlSerializer = stringSerializer.nullable
            val hostsSerializer = stringSerializer.nullable
            val labelSerializer = stringSerializer.nullable
            val iconKeySerializer = stringSerializer.nullable
            val noticeSerializer = stringSerializer.nullable
            val intSerializer = Int.serializer()
            val alphaSerializer = intSerializer.nullable
            val minZoomLevelSerializer = intSerializer.nullable
            val maxZoomLevelSerializer = intSerializer.nullable
            val initialBoundingBoxSerializer = BoundingBox.serializer().nullable
            return arrayOf<KSerializer<*>>(stringSerializer, urlSerializer, hostsSerializer, labelSerializer, iconKeySerializer, noticeSerializer, Boolean.serializer(), Boolean.serializer(), alphaSerializer, minZoomLevelSerializer, maxZoomLevelSerializer, initialBoundingBoxSerializer, BoundingBox.serializer().nullable)
        }

        override fun deserialize(decoder: Decoder): MapLayer {
            val descriptor = descriptor
            val input = decoder.beginStructure(descriptor)
            var seen = 0
            var id: String? = null
            var url: String? = null
            var hosts: String? = null
            var label: String? = null
            var iconKey: String? = null
            var notice: String? = null
            // The locals start at the same defaults the mask constructor gives absent fields, so
            // an element that never arrives ends with the same value whether the local or the mask
            // decides it.
            var showInitially = false
            var selectable = false
            var alpha: Int? = null
            var minZoomLevel: Int? = null
            var maxZoomLevel: Int? = null
            var initialBoundingBox: BoundingBox? = null
            var maxBoundingBox: BoundingBox? = null
            // When input.decodeSequentially() is true, all thirteen fields are read in index order and seen ends at
            // 0x1FFF. Otherwise indices arrive one at a time until -1, and any other index throws
            // UnknownFieldException.
            if (input.decodeSequentially()) {
                // id uses the primitive string decode, so it cannot be null; the optional strings
                // use decodeNullableSerializableElement, which accepts an explicit null in the
                // input.
                id = input.decodeStringElement(descriptor, 0x00)
                seen = seen or 0x01
                url = input.decodeNullableSerializableElement(descriptor, 0x01, String.serializer(), url) as String?
                seen = seen or 0x02
                hosts = input.decodeNullableSerializableElement(descriptor, 0x02, String.serializer(), hosts) as String?
                seen = seen or 0x04
                label = input.decodeNullableSerializableElement(descriptor, 0x03, String.serializer(), label) as String?
                seen = seen or 0x08
                iconKey = input.decodeNullableSerializableElement(descriptor, 0x04, String.serializer(), iconKey) as String?
                seen = seen or 0x10
                notice = input.decodeNullableSerializableElement(descriptor, 0x05, String.serializer(), notice) as String?
                seen = seen or 0x20
                // decodeBooleanElement returns a plain Boolean, so showInitially and selectable
                // can never be null, unlike the other optional fields.
                showInitially = input.decodeBooleanElement(descriptor, 0x06)
                seen = seen or 0x40
                selectable = input.decodeBooleanElement(descriptor, 0x07)
                seen = seen or 0x80
                // The integer fields go through the nullable path with Int.serializer(), so 0 and
                // null stay distinct values.
                alpha = input.decodeNullableSerializableElement(descriptor, 0x08, Int.serializer(), alpha) as Int?
                seen = seen or 0x100
                minZoomLevel = input.decodeNullableSerializableElement(descriptor, 0x09, Int.serializer(), minZoomLevel) as Int?
                seen = seen or 0x200
                maxZoomLevel = input.decodeNullableSerializableElement(descriptor, 0x0A, Int.serializer(), maxZoomLevel) as Int?
                seen = seen or 0x400
                initialBoundingBox = input.decodeNullableSerializableElement(descriptor, 0x0B, BoundingBox.serializer(), initialBoundingBox) as BoundingBox?
                seen = seen or 0x800
                maxBoundingBox = input.decodeNullableSerializableElement(descriptor, 0x0C, BoundingBox.serializer(), maxBoundingBox) as BoundingBox?
                seen = seen or 0x1000
            }
            else {
                var reading = true
                while (reading) {
                    // Elements may arrive in any order. For input with only id and alpha, indices
                    // 0 and then 8 arrive, seen ends at 0x101, and every other field keeps its
                    // initial null or false.
                    val index = input.decodeElementIndex(descriptor)
                    when (index) {
                        -0x01 -> reading = false
                        0x00 -> {
                            // A repeated id index overwrites the earlier value, and the bit is set
                            // again without any check.
                            id = input.decodeStringElement(descriptor, 0x00)
                            seen = seen or 0x01
                        }
                        0x01 -> {
                            url = input.decodeNullableSerializableElement(descriptor, 0x01, String.serializer(), url) as String?
                            seen = seen or 0x02
                        }
                        0x02 -> {
                            hosts = input.decodeNullableSerializableElement(descriptor, 0x02, String.serializer(), hosts) as String?
                            seen = seen or 0x04
                        }
                        0x03 -> {
                            label = input.decodeNullableSerializableElement(descriptor, 0x03, String.serializer(), label) as String?
                            seen = seen or 0x08
                        }
                        0x04 -> {
                            iconKey = input.decodeNullableSerializableElement(descriptor, 0x04, String.serializer(), iconKey) as String?
                            seen = seen or 0x10
                        }
                        0x05 -> {
                            notice = input.decodeNullableSerializableElement(descriptor, 0x05, String.serializer(), notice) as String?
                            seen = seen or 0x20
                        }
                        0x06 -> {
                            showInitially = input.decodeBooleanElement(descriptor, 0x06)
                            seen = seen or 0x40
                        }
                        0x07 -> {
                            selectable = input.decodeBooleanElement(descriptor, 0x07)
                            seen = seen or 0x80
                        }
                        0x08 -> {
                            alpha = input.decodeNullableSerializableElement(descriptor, 0x08, Int.serializer(), alpha) as Int?
                            seen = seen or 0x100
                        }
                        0x09 -> {
                            minZoomLevel = input.decodeNullableSerializableElement(descriptor, 0x09, Int.serializer(), minZoomLevel) as Int?
                            seen = seen or 0x200
                        }
                        0x0A -> {
                            maxZoomLevel = input.decodeNullableSerializableElement(descriptor, 0x0A, Int.serializer(), maxZoomLevel) as Int?
                            seen = seen or 0x400
                        }
                        0x0B -> {
                            initialBoundingBox = input.decodeNullableSerializableElement(descriptor, 0x0B, BoundingBox.serializer(), initialBoundingBox) as BoundingBox?
                            seen = seen or 0x800
                        }
                        0x0C -> {
                            maxBoundingBox = input.decodeNullableSerializableElement(descriptor, 0x0C, BoundingBox.serializer(), maxBoundingBox) as BoundingBox?
                            seen = seen or 0x1000
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(descriptor)
            // All raw values go to the mask constructor, which throws before building anything if
            // bit 0x01 is clear.
            return MapLayer(seen, id, url, hosts, label, iconKey, notice, showInitially, selectable, alpha, minZoomLevel, maxZoomLevel, initialBoundingBox, maxBoundingBox)
        }

        override fun serialize(encoder: Encoder, value: MapLayer) {
            val descriptor = descriptor
            val output = encoder.beginStructure(descriptor)
            // id is written with no condition because it has no default to compare against.
            output.encodeStringElement(descriptor, 0x00, value.id)
            // A null url counts as the default and is left out unless the format asks for
            // defaults; decoding that output leaves bit 0x02 clear, so url comes back as null.
            if (output.shouldEncodeElementDefault(descriptor, 0x01) || value.url != null) {
                output.encodeNullableSerializableElement(descriptor, 0x01, String.serializer(), value.url)
            }
            if (output.shouldEncodeElementDefault(descriptor, 0x02) || value.hosts != null) {
                output.encodeNullableSerializableElement(descriptor, 0x02, String.serializer(), value.hosts)
            }
            if (output.shouldEncodeElementDefault(descriptor, 0x03) || value.label != null) {
                output.encodeNullableSerializableElement(descriptor, 0x03, String.serializer(), value.label)
            }
            if (output.shouldEncodeElementDefault(descriptor, 0x04) || value.iconKey != null) {
                output.encodeNullableSerializableElement(descriptor, 0x04, String.serializer(), value.iconKey)
            }
            if (output.shouldEncodeElementDefault(descriptor, 0x05) || value.notice != null) {
                output.encodeNullableSerializableElement(descriptor, 0x05, String.serializer(), value.notice)
            }
            // For the booleans the value itself is the test: true is always written, and false is
            // written only when the format requests defaults.
            if (output.shouldEncodeElementDefault(descriptor, 0x06) || value.showInitially) {
                output.encodeBooleanElement(descriptor, 0x06, value.showInitially)
            }
            if (output.shouldEncodeElementDefault(descriptor, 0x07) || value.selectable) {
                output.encodeBooleanElement(descriptor, 0x07, value.selectable)
            }
            // alpha 0 is not null and is therefore written; for the integer fields only null
            // counts as the default.
            if (output.shouldEncodeElementDefault(descriptor, 0x08) || value.alpha != null) {
                output.encodeNullableSerializableElement(descriptor, 0x08, Int.serializer(), value.alpha)
            }
            if (output.shouldEncodeElementDefault(descriptor, 0x09) || value.minZoomLevel != null) {
                output.encodeNullableSerializableElement(descriptor, 0x09, Int.serializer(), value.minZoomLevel)
            }
            if (output.shouldEncodeElementDefault(descriptor, 0x0A) || value.maxZoomLevel != null) {
                output.encodeNullableSerializableElement(descriptor, 0x0A, Int.serializer(), value.maxZoomLevel)
            }
            // Both bounding boxes follow the same null rule, so a layer with neither box writes no
            // bounding-box elements unless defaults are requested.
            if (output.shouldEncodeElementDefault(descriptor, 0x0B) || value.initialBoundingBox != null) {
                output.encodeNullableSerializableElement(descriptor, 0x0B, BoundingBox.serializer(), value.initialBoundingBox)
            }
            if (output.shouldEncodeElementDefault(descriptor, 0x0C) || value.maxBoundingBox != null) {
                output.encodeNullableSerializableElement(descriptor, 0x0C, BoundingBox.serializer(), value.maxBoundingBox)
            }
            // endStructure closes the structure after the conditional writes, whichever subset of
            // elements was emitted.
            output.endStructure(descriptor)
        }
    }

    companion object {
        /**
         * Returns the Serializer object; MapConfig's lazy list serializers call this for
         * baseLayers and overlays, so every nested layer is encoded and decoded through it.
         */
        fun serializer(): KSerializer<MapLayer> {
            return MapLayer.Serializer
        }
    }
}
