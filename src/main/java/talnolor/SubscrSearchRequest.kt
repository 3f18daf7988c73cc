/*
 * Holds a subscription-search request made of a required user id and an optional onlySubIds flag,
 * and converts it to and from its serialized form. The serializer's descriptor marks userId as
 * required and onlySubIds as optional; deserialize fails when userId is absent, while serialize
 * always writes userId and writes the flag only when it is true or defaults are requested. The
 * no-argument constructor exists so that deserialize can create the object and fill its fields
 * afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package talnolor

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

class SubscrSearchRequest : BaseRequest {
    /**
     * lateinit, so reading it before assignment throws; serialize reads it, so an object made with
     * the no-argument constructor must have userId set before it is encoded.
     */
    lateinit var userId: String
    var onlySubIds: Boolean = false

    constructor(userId: String) : super() {
        this.userId = userId
        this.onlySubIds = false
    }

    // Used by the serializer, which sets the fields afterwards.
    constructor() : super()

    companion object {
        fun serializer(): KSerializer<SubscrSearchRequest> = Serializer
    }

    /**
     * Element 0 is userId and element 1 is onlySubIds; the descriptor, childSerializers and both
     * methods use these indices.
     */
    object Serializer : GeneratedSerializer<SubscrSearchRequest> {
        override val descriptor: SerialDescriptor = object :
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_SubscrSearch", this@Serializer,
                2) {
            init {
                // Marked as not optional, which is why deserialize checks bit 0 and serialize
                // writes this element unconditionally.
                addElement("userId", false)
                addElement("onlySubIds", true)
            }
        }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            StringSerializer,
            BooleanSerializer,
        )

        override fun deserialize(decoder: Decoder): SubscrSearchRequest {
            val descriptor : SerialDescriptor = this.descriptor
            val compositeDecoder = decoder.beginStructure(descriptor)
            var bitMask0 = 0
            var arg0 : String? = null
            var arg1 = false
            if (compositeDecoder.decodeSequentially()) {
                arg0 = compositeDecoder.decodeStringElement(descriptor,
                    0)
                arg1 = compositeDecoder.decodeBooleanElement(descriptor,
                    1)
                // Sequential input supplies both elements, so both bits are set: 3 = 0b11.
                bitMask0 = 3
            } else {
                loop@ while (true) {
                    when (val i = compositeDecoder.decodeElementIndex(descriptor)) {
                        0 -> {
                            arg0 = compositeDecoder.decodeStringElement(descriptor,
                                i)
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        1 -> {
                            arg1 = compositeDecoder.decodeBooleanElement(descriptor,
                                i)
                            bitMask0 = bitMask0 or (1 shl i)

                        }
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            compositeDecoder.endStructure(descriptor)
            // Bit 0 must be set. Example: input with only onlySubIds gives mask 0b10, the check
            // fails, and the missing-field exception names userId from the descriptor.
            check(bitMask0 and 1 == 1) { throwMissingFieldException(bitMask0, 1, descriptor) }
            val result = SubscrSearchRequest().apply{
                // Safe to unwrap here, since the check above guarantees element 0 was read.
                this.userId = arg0!!
                // An absent flag falls back to false, the same as the property initializer.
                if(bitMask0 and 0x02 == 0) this.onlySubIds = false
                else this.onlySubIds = arg1
            }
            return result
        }

        override fun serialize(encoder: Encoder, obj: SubscrSearchRequest) {
            val descriptor : SerialDescriptor = this.descriptor
            val compositeEncoder = encoder.beginStructure(descriptor)
            compositeEncoder.encodeStringElement(descriptor,
                0, obj.userId)
            // The flag is omitted while false unless the encoder asks for defaults, and decoding
            // restores false in that case.
            if(compositeEncoder.shouldEncodeElementDefault(descriptor,
                    1) || obj.onlySubIds) compositeEncoder.encodeBooleanElement(descriptor,
                    1, obj.onlySubIds)
            compositeEncoder.endStructure(descriptor)
        }
    }
}
