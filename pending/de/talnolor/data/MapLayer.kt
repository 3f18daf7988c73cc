package de.talnolor.data

import de.talnolor.model.BoundingBox
import talnolor.b27
import talnolor.ee2
import talnolor.f63
import talnolor.gyb
import talnolor.j5d
import talnolor.ku9
import talnolor.l8b
import talnolor.n90
import talnolor.ou9
import talnolor.t50
import talnolor.v64
import talnolor.x8b
import talnolor.zl2
import talnolor.zr6

/**
 * Only id is required. The other twelve fields default to null, or to false for the two booleans,
 * when absent from input.
 */
@x8b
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
        // The bit for index i is 1 shl i, from id at 0x01 up to maxBoundingBox at 0x1000 (1 shl
        // 12). For example, seen = 0x41 keeps id and showInitially, and the other eleven fields
        // take defaults even if non-null values were passed.
        if (0x01 != (0x01 and seen)) {
            // If ku9.b returns, NullPointerException is thrown anyway, so id is never left unset.
            ku9.b(seen, 0x01, Serializer.descriptor)
            throw NullPointerException()
        }
        this.id = id!!
        // A set bit with a null argument keeps null. An explicit null and an absent field
        // therefore both end as null.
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
        // A clear bit discards the passed boolean and stores false.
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

    @zl2
    object Serializer : v64<MapLayer> {
        /**
         * The count 13 passed to ou9 must match the number of m calls. Their order fixes the
         * indices 0x00 to 0x0C used in deserialize and serialize.
         */
        override val descriptor: l8b = ou9("de.talnolor.data.MapLayer", Serializer, 13).apply {
            m("id", false)
            m("url", true)
            m("hosts", true)
            m("label", true)
            m("iconKey", true)
            m("notice", true)
            m("showInitially", true)
            m("selectable", true)
            m("alpha", true)
            m("minZoomLevel", true)
            m("maxZoomLevel", true)
            m("initialBoundingBox", true)
            m("maxBoundingBox", true)
        }

        /**
         * The array order must match the descriptor indices. id at 0 uses gyb.a unwrapped, the two
         * boolean slots at 6 and 7 use t50.a_4, and the remaining slots are wrapped in n90.c.
         */
        override fun childSerializers(): Array<b27<*>> {
            val stringSerializer = gyb.a
            val urlSerializer = n90.c(stringSerializer)
            val hostsSerializer = n90.c(stringSerializer)
            val labelSerializer = n90.c(stringSerializer)
            val iconKeySerializer = n90.c(stringSerializer)
            val noticeSerializer = n90.c(stringSerializer)
            val intSerializer = zr6.a
            val alphaSerializer = n90.c(intSerializer)
            val minZoomLevelSerializer = n90.c(intSerializer)
            val maxZoomLevelSerializer = n90.c(intSerializer)
            val initialBoundingBoxSerializer = n90.c(BoundingBox.Serializer)
            return arrayOf<b27<*>>(stringSerializer, urlSerializer, hostsSerializer, labelSerializer, iconKeySerializer, noticeSerializer, t50.a_4, t50.a_4, alphaSerializer, minZoomLevelSerializer, maxZoomLevelSerializer, initialBoundingBoxSerializer, n90.c(BoundingBox.Serializer))
        }

        override fun deserialize(decoder: ee2): MapLayer {
            val descriptor = descriptor
            val input = decoder.b(descriptor)
            var seen = 0
            var id: String? = null
            var url: String? = null
            var hosts: String? = null
            var label: String? = null
            var iconKey: String? = null
            var notice: String? = null
            // The locals start at the constructor defaults, but the constructor decides by the
            // seen bits alone, not by these values.
            var showInitially = false
            var selectable = false
            var alpha: Int? = null
            var minZoomLevel: Int? = null
            var maxZoomLevel: Int? = null
            var initialBoundingBox: BoundingBox? = null
            var maxBoundingBox: BoundingBox? = null
            // When input.W() is true, all thirteen fields are read in index order and seen ends at
            // 0x1FFF. Otherwise indices arrive one at a time until -1, and any other index throws
            // j5d.
            if (input.W()) {
                // id is read with g rather than Z, so no previous value is passed in for a
                // repeated index.
                id = input.g(descriptor, 0x00)
                seen = seen or 0x01
                url = input.Z(descriptor, 0x01, gyb.a, url) as String?
                seen = seen or 0x02
                hosts = input.Z(descriptor, 0x02, gyb.a, hosts) as String?
                seen = seen or 0x04
                label = input.Z(descriptor, 0x03, gyb.a, label) as String?
                seen = seen or 0x08
                iconKey = input.Z(descriptor, 0x04, gyb.a, iconKey) as String?
                seen = seen or 0x10
                notice = input.Z(descriptor, 0x05, gyb.a, notice) as String?
                seen = seen or 0x20
                showInitially = input.h(descriptor, 0x06)
                seen = seen or 0x40
                selectable = input.h(descriptor, 0x07)
                seen = seen or 0x80
                alpha = input.Z(descriptor, 0x08, zr6.a, alpha) as Int?
                seen = seen or 0x100
                minZoomLevel = input.Z(descriptor, 0x09, zr6.a, minZoomLevel) as Int?
                seen = seen or 0x200
                maxZoomLevel = input.Z(descriptor, 0x0A, zr6.a, maxZoomLevel) as Int?
                seen = seen or 0x400
                initialBoundingBox = input.Z(descriptor, 0x0B, BoundingBox.Serializer, initialBoundingBox) as BoundingBox?
                seen = seen or 0x800
                maxBoundingBox = input.Z(descriptor, 0x0C, BoundingBox.Serializer, maxBoundingBox) as BoundingBox?
                seen = seen or 0x1000
            }
            else {
                var reading = true
                while (reading) {
                    val index = input.s(descriptor)
                    when (index) {
                        -0x01 -> reading = false
                        0x00 -> {
                            id = input.g(descriptor, 0x00)
                            seen = seen or 0x01
                        }
                        0x01 -> {
                            url = input.Z(descriptor, 0x01, gyb.a, url) as String?
                            seen = seen or 0x02
                        }
                        0x02 -> {
                            hosts = input.Z(descriptor, 0x02, gyb.a, hosts) as String?
                            seen = seen or 0x04
                        }
                        0x03 -> {
                            label = input.Z(descriptor, 0x03, gyb.a, label) as String?
                            seen = seen or 0x08
                        }
                        0x04 -> {
                            iconKey = input.Z(descriptor, 0x04, gyb.a, iconKey) as String?
                            seen = seen or 0x10
                        }
                        0x05 -> {
                            notice = input.Z(descriptor, 0x05, gyb.a, notice) as String?
                            seen = seen or 0x20
                        }
                        0x06 -> {
                            showInitially = input.h(descriptor, 0x06)
                            seen = seen or 0x40
                        }
                        0x07 -> {
                            selectable = input.h(descriptor, 0x07)
                            seen = seen or 0x80
                        }
                        0x08 -> {
                            alpha = input.Z(descriptor, 0x08, zr6.a, alpha) as Int?
                            seen = seen or 0x100
                        }
                        0x09 -> {
                            minZoomLevel = input.Z(descriptor, 0x09, zr6.a, minZoomLevel) as Int?
                            seen = seen or 0x200
                        }
                        0x0A -> {
                            maxZoomLevel = input.Z(descriptor, 0x0A, zr6.a, maxZoomLevel) as Int?
                            seen = seen or 0x400
                        }
                        0x0B -> {
                            initialBoundingBox = input.Z(descriptor, 0x0B, BoundingBox.Serializer, initialBoundingBox) as BoundingBox?
                            seen = seen or 0x800
                        }
                        0x0C -> {
                            maxBoundingBox = input.Z(descriptor, 0x0C, BoundingBox.Serializer, maxBoundingBox) as BoundingBox?
                            seen = seen or 0x1000
                        }
                        else -> throw j5d(index)
                    }
                }
            }
            input.c(descriptor)
            // All reads and input.c finish before the constructor checks the id bit, so a missing
            // id fails only after the whole structure is consumed.
            return MapLayer(seen, id, url, hosts, label, iconKey, notice, showInitially, selectable, alpha, minZoomLevel, maxZoomLevel, initialBoundingBox, maxBoundingBox)
        }

        override fun serialize(encoder: f63, value: MapLayer) {
            val descriptor = descriptor
            val output = encoder.b(descriptor)
            // id is always written because reading requires it. The fields below are written only
            // when output.y is true for their index or the value differs from its default, so an
            // omitted field reads back as that same default.
            output.d0(descriptor, 0x00, value.id)
            if (output.y(descriptor, 0x01) || value.url != null) {
                output.q(descriptor, 0x01, gyb.a, value.url)
            }
            if (output.y(descriptor, 0x02) || value.hosts != null) {
                output.q(descriptor, 0x02, gyb.a, value.hosts)
            }
            if (output.y(descriptor, 0x03) || value.label != null) {
                output.q(descriptor, 0x03, gyb.a, value.label)
            }
            if (output.y(descriptor, 0x04) || value.iconKey != null) {
                output.q(descriptor, 0x04, gyb.a, value.iconKey)
            }
            if (output.y(descriptor, 0x05) || value.notice != null) {
                output.q(descriptor, 0x05, gyb.a, value.notice)
            }
            // false is the default, so only true is written unless output.y is true. A missing
            // showInitially reads back as false.
            if (output.y(descriptor, 0x06) || value.showInitially) {
                output.f(descriptor, 0x06, value.showInitially)
            }
            if (output.y(descriptor, 0x07) || value.selectable) {
                output.f(descriptor, 0x07, value.selectable)
            }
            if (output.y(descriptor, 0x08) || value.alpha != null) {
                output.q(descriptor, 0x08, zr6.a, value.alpha)
            }
            if (output.y(descriptor, 0x09) || value.minZoomLevel != null) {
                output.q(descriptor, 0x09, zr6.a, value.minZoomLevel)
            }
            if (output.y(descriptor, 0x0A) || value.maxZoomLevel != null) {
                output.q(descriptor, 0x0A, zr6.a, value.maxZoomLevel)
            }
            if (output.y(descriptor, 0x0B) || value.initialBoundingBox != null) {
                output.q(descriptor, 0x0B, BoundingBox.Serializer, value.initialBoundingBox)
            }
            if (output.y(descriptor, 0x0C) || value.maxBoundingBox != null) {
                output.q(descriptor, 0x0C, BoundingBox.Serializer, value.maxBoundingBox)
            }
            output.c(descriptor)
        }
    }

    companion object {
        fun serializer(): b27<MapLayer> {
            return MapLayer.Serializer
        }
    }
}
