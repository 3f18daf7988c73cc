/*
 * Converts SmartVmsInfo to and from kotlinx.serialization structures under the element names
 * common, jnyL and techMsgL, all optional. Decoding takes a fixed-order path when the decoder
 * permits sequential reading; otherwise it loops over element indices, records which arrived and
 * overlays only those onto a default instance. Encoding writes an element only when it differs
 * from the constructor default or the format requests defaults. Every instance also registers two
 * property accessors with Analytics on creation.
 */
package talnolor

import java.util.BitSet
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@Serializable(SmartVmsInfo.Companion.SmartVmsSerializer::class)
class SmartVmsInfo(
    var common: CommonData? = null,
    var jnyList: List<Journey> = emptyList(),
    var techMsgList: List<String> = emptyList()
) : HCIServiceResult() {

    companion object {

        @OptIn(InternalSerializationApi::class)
        object SmartVmsSerializer: GeneratedSerializer<SmartVmsInfo> {

            /**
             * Element order here fixes the indices 0, 1 and 2 that deserialize, deserializeSeq and
             * serialize all rely on, so reordering changes the mapping in all three.
             */
            override val descriptor: SerialDescriptor = buildClassSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_JourneyStructGraphPos") {
                element("common", CommonData.serializer().nullable.descriptor, isOptional = true)
                element("jnyL", ListSerializer(Journey.serializer()).descriptor, isOptional = true)
                element("techMsgL", ListSerializer(String.serializer()).descriptor, isOptional = true)
            }

            /**
             * Same index order as the descriptor; only common is nullable.
             */
            override fun childSerializers(): Array<KSerializer<*>> =
                arrayOf(
                    CommonData.serializer().nullable,
                    ListSerializer(Journey.serializer()),
                    ListSerializer(String.serializer())
                )

            override fun deserialize(decoder: Decoder): SmartVmsInfo {
                val struct = decoder.beginStructure(descriptor)
                // Formats that supply every element in order skip the index loop.
                if(struct.decodeSequentially())
                    return deserializeSeq(struct)
                // Bit n is set once element n is read, so absent elements keep the constructor
                // defaults.
                val set = BitSet()
                var common: CommonData? = null
                var jnyList: List<Journey>? = null
                var techMsgList: List<String>? = null
                while(true) {
                    val elem = struct.decodeElementIndex(descriptor)
                    when(elem) {
                        CompositeDecoder.DECODE_DONE ->
                            break
                        0 -> {
                            common = struct.decodeNullableSerializableElement(descriptor, 0, CommonData.serializer(), common)
                            set.set(0)
                        }
                        1 -> {
                            jnyList = struct.decodeSerializableElement(descriptor, 1, ListSerializer(Journey.serializer()), jnyList)
                            set.set(1)
                        }
                        2 -> {
                            techMsgList = struct.decodeSerializableElement(descriptor, 2, ListSerializer(String.serializer()), techMsgList)
                            set.set(2)
                        }
                        else ->
                            throw SerializationException("An unknown field for index $elem")
                    }
                }
                struct.endStructure(descriptor)
                // Example: input with only jnyL sets just bit 1, so common stays null and
                // techMsgList stays empty. The !! holds because a set bit means a non-nullable
                // decode assigned the list.
                return SmartVmsInfo().also {
                    if(set[0])
                        it.common = common

                    if(set[1])
                        it.jnyList = jnyList!!

                    if(set[2])
                        it.techMsgList = techMsgList!!
                }
            }

            fun deserializeSeq(struct: CompositeDecoder): SmartVmsInfo {
                // Reads all three in index order, relying on the decoder to supply every element.
                val common = struct.decodeNullableSerializableElement(descriptor, 0, CommonData.serializer(), null)
                val jnyList = struct.decodeSerializableElement(descriptor, 1, ListSerializer(Journey.serializer()), null)
                val techMsgList = struct.decodeSerializableElement(descriptor, 2, ListSerializer(String.serializer()), null)
                struct.endStructure(descriptor)
                return SmartVmsInfo(common, jnyList, techMsgList)
            }

            override fun serialize(encoder: Encoder, value: SmartVmsInfo) {
                val struct = encoder.beginStructure(descriptor)
                // A null common is omitted unless defaults are requested; deserialize then
                // restores null from the default instance.
                if(struct.shouldEncodeElementDefault(descriptor, 0) || value.common != null)
                    struct.encodeNullableSerializableElement(descriptor, 0, CommonData.serializer(), value.common)

                // Equality compares contents, so any empty list counts as the default.
                if(struct.shouldEncodeElementDefault(descriptor, 1) || value.jnyList != emptyList<Journey>())
                    struct.encodeSerializableElement(descriptor, 1, ListSerializer(Journey.serializer()), value.jnyList)

                if(struct.shouldEncodeElementDefault(descriptor, 2) || value.techMsgList != emptyList<String>())
                    struct.encodeSerializableElement(descriptor, 2, ListSerializer(String.serializer()), value.techMsgList)

                struct.endStructure(descriptor)
            }

        }

    }

    /**
     * Runs for every instance, including the empty one deserialize builds before assigning fields.
     */
    init {
        Analytics.registerProperty(CommonPropertyAccessor(this), "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
        Analytics.registerPropertyWithDefault(JnyListProperty(this), emptyList<Any>(), "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")
    }

}
