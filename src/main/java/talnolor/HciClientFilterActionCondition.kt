/*
 * Serializes HciClientFilterActionCondition with kotlinx.serialization under a fixed serial name,
 * with one required int and three nullable optional elements. The descriptor fixes the element
 * order, and childSerializers, deserialize and serialize all address elements by that index.
 * deserialize records each element read in a bit mask, throws if cFltrX is missing and leaves
 * unread optionals null. serialize always writes cFltrX and writes the others only when they are
 * non-null or when the format asks for defaults. The companion serializer() hands out the
 * singleton object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package talnolor

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

class HciClientFilterActionCondition{
    /**
     * Element 0 and the only required one; deserialize throws when it is absent, so this 0 default
     * is never taken from input.
     */
    var cFltrX: Int = 0
    var gui: ProductFilterDetail? = null
    var opt: ProductFilterEntry? = null
    var optX: Int? = null

    object HciClientFilterActionConditionSerializer: GeneratedSerializer<HciClientFilterActionCondition>{
        /**
         * Element indices follow this order and match the bit positions in deserialize (cFltrX is
         * 0B1, optX is 0B1000); the second argument marks an element optional, so only cFltrX is
         * required.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIClientFilterActionCondition", this, 4).apply {
            addElement("cFltrX", false)
            addElement("gui", true)
            addElement("opt", true)
            addElement("optX", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            Int.serializer(),
            ProductFilterDetail.serializer().nullable,
            ProductFilterEntry.serializer().nullable,
            Int.serializer().nullable
        )

        override fun deserialize(decoder: Decoder): HciClientFilterActionCondition {
            val desc = descriptor
            // Bit i is set once element i has been read; e.g. input holding cFltrX and opt gives
            // 0B101.
            var bitMask0 = 0B0
            val cStructInput = decoder.beginStructure(desc)
            var gui: ProductFilterDetail?
            var opt: ProductFilterEntry?
            var optX: Int?
            var cFltrX: Int
            // When the format promises every element in index order, each one is read once with no
            // index lookup.
            if (cStructInput.decodeSequentially()) {
                cFltrX = cStructInput.decodeIntElement(desc, 0)
                bitMask0 = bitMask0 or 0B1
                gui = cStructInput.decodeNullableSerializableElement(desc, 1, ProductFilterDetail.serializer(), null)
                bitMask0 = bitMask0 or 0B10
                opt = cStructInput.decodeNullableSerializableElement(desc, 2, ProductFilterEntry.serializer(), null)
                bitMask0 = bitMask0 or 0B100
                optX = cStructInput.decodeNullableSerializableElement(desc, 3, Int.serializer(), null)
                bitMask0 = bitMask0 or 0B1000
            }else{
                optX = null
                opt = null
                gui = null
                cFltrX = 0
                // Elements may come in any order or be missing, and an index outside 0..3 throws
                // UnknownFieldException.
                var decoding = true
                while (decoding){
                    when (val index = cStructInput.decodeElementIndex(desc)){
                        CompositeDecoder.DECODE_DONE -> decoding = false
                        0 -> {
                            cFltrX = cStructInput.decodeIntElement(desc, index)
                            bitMask0 = bitMask0 or 0B1
                        }
                        1 -> {
                            // Passing the earlier gui as the old value lets the decoder merge or
                            // replace a repeated element.
                            gui = cStructInput.decodeNullableSerializableElement(desc, index, ProductFilterDetail.serializer(), gui)
                            bitMask0 = bitMask0 or 0B10
                        }
                        2 -> {
                            opt = cStructInput.decodeNullableSerializableElement(desc, index, ProductFilterEntry.serializer(), opt)
                            bitMask0 = bitMask0 or 0B100
                        }
                        3 -> {
                            optX = cStructInput.decodeNullableSerializableElement(desc, index, Int.serializer(), optX)
                            bitMask0 = bitMask0 or 0B1000
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            cStructInput.endStructure(desc)
            // `and` binds tighter than `!=`, so this fires when bit 0 is clear; the helper
            // compares the mask with 0B1 to name the missing cFltrX.
            if (0B1 != bitMask0 and 0B1){
                throwMissingFieldException(bitMask0, 0B1, desc)
            }
            val hciClientFilterActionCondition = HciClientFilterActionCondition()
            hciClientFilterActionCondition.cFltrX = cFltrX
            // Optional elements that never arrived become null.
            hciClientFilterActionCondition.gui = if (bitMask0 and 0B10 == 0) null else gui
            hciClientFilterActionCondition.opt = if (bitMask0 and 0B100 == 0) null else opt
            hciClientFilterActionCondition.optX = if (bitMask0 and 0B1000 == 0) null else optX
            return hciClientFilterActionCondition
        }

        override fun serialize(encoder: Encoder, obj: HciClientFilterActionCondition) {
            val desc = descriptor
            val structEncoder = encoder.beginStructure(desc)
            structEncoder.encodeIntElement(desc, 0, obj.cFltrX)
            // Null optionals are left out unless the format asks for defaults; decoding then
            // restores them as null.
            if (structEncoder.shouldEncodeElementDefault(desc, 1) || null != obj.gui){
                structEncoder.encodeNullableSerializableElement(desc, 1, ProductFilterDetail.serializer(), obj.gui)
            }
            if (structEncoder.shouldEncodeElementDefault(desc, 2) || null != obj.opt){
                structEncoder.encodeNullableSerializableElement(desc, 2, ProductFilterEntry.serializer(), obj.opt)
            }
            if (structEncoder.shouldEncodeElementDefault(desc, 3) || null != obj.optX){
                structEncoder.encodeNullableSerializableElement(desc, 3, Int.serializer(), obj.optX)
            }
            structEncoder.endStructure(desc)
        }
    }

    companion object{
        /**
         * Always returns the same serializer object.
         */
        fun serializer(): KSerializer<HciClientFilterActionCondition> = HciClientFilterActionConditionSerializer
    }
}
