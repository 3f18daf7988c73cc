/*
 * Models a tariff list made of tariff groups, display flags, four nullable external links,
 * messages and a list mode, and converts it to and from kotlinx.serialization formats through a
 * nested serializer object that the companion's serializer() returns. Decoding collects ten
 * elements into locals and records in a bitmask which ones were present. It then rejects input
 * that lacks externalLink and fills defaults for the other absent elements before building the
 * class. Encoding omits elements equal to their defaults unless the format asks for defaults;
 * externalLink is the exception and is always written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package de.talnolor.tariff

import de.talnolor.app.MainConfig
import de.talnolor.model.Message
import talnolor.TariffContainer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

data class TariffList(
    override val tariffGroups: List<TariffGroup>,
    val hasOverviewTariff: Boolean = false,
    val showTariffListButton: Boolean = false,
    val externalLink: ExternalLink?,
    val quickActionExternalLink: ExternalLink? = null,
    val overviewActionExternalLink: ExternalLink? = null,
    val stickyActionExternalLink: ExternalLink? = null,
    override val messages: List<Message> = arrayListOf(),
    val listMode: MainConfig.TariffListMode = MainConfig.instance.getEnum(
        "DETAILS_TARIFF_LIST_MODE",
        MainConfig.TariffListMode.UNGROUPED
    ),
    val showTariffInfoBoxesInDetails: Boolean = true
) : TariffContainer {

    @PublishedApi
    internal object TariffListSerializer : GeneratedSerializer<TariffList> {

        /**
         * Only externalLink at index 3 is marked non-optional; tariffGroups counts as optional
         * here even though the constructor gives it no default, because deserialize substitutes an
         * empty list for it.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.tariff.TariffList",
            this,
            10
        ).apply {
            addElement("tariffGroups", true)
            addElement("hasOverviewTariff", true)
            addElement("showTariffListButton", true)
            addElement("externalLink", false)
            addElement("quickActionExternalLink", true)
            addElement("overviewActionExternalLink", true)
            addElement("stickyActionExternalLink", true)
            addElement("messages", true)
            addElement("listMode", true)
            addElement("showTariffInfoBoxesInDetails", true)
        }

        /**
         * The order must match the descriptor indices; the list and enum serializers come from the
         * companion array at slots 0, 7 and 8.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            serializers[0]!!.value,
            BooleanSerializer,
            BooleanSerializer,
            ExternalLink.serializer().nullable,
            ExternalLink.serializer().nullable,
            ExternalLink.serializer().nullable,
            ExternalLink.serializer().nullable,
            serializers[7]!!.value,
            serializers[8]!!.value,
            BooleanSerializer
        )

        override fun deserialize(decoder: Decoder): TariffList {
            val d = descriptor
            val c = decoder.beginStructure(d)
            var s0: List<TariffGroup>? = null
            // The Boolean locals start as false, which already equals the defaults of
            // hasOverviewTariff and showTariffListButton; s9 also starts false, so its presence
            // bit decides its default later.
            var s1 = false
            var s2 = false
            var s3: ExternalLink? = null
            var s4: ExternalLink? = null
            var s5: ExternalLink? = null
            var s6: ExternalLink? = null
            var s7: List<Message>? = null
            var s8: MainConfig.TariffListMode? = null
            var s9 = false
            var index = 0
            // In sequential mode all ten elements are read in order and index becomes 1023, which
            // has all ten bits set, so the externalLink check below always passes.
            if (c.decodeSequentially()) {
                s0 = c.decodeSerializableElement(d, 0, serializers[0]!!.value, null) as List<TariffGroup>?
                s1 = c.decodeBooleanElement(d, 1)
                s2 = c.decodeBooleanElement(d, 2)
                s3 = c.decodeNullableSerializableElement(d, 3, ExternalLink.serializer(), null) as ExternalLink?
                s4 = c.decodeNullableSerializableElement(d, 4, ExternalLink.serializer(), null) as ExternalLink?
                s5 = c.decodeNullableSerializableElement(d, 5, ExternalLink.serializer(), null) as ExternalLink?
                s6 = c.decodeNullableSerializableElement(d, 6, ExternalLink.serializer(), null) as ExternalLink?
                s7 = c.decodeSerializableElement(d, 7, serializers[7]!!.value, null) as List<Message>?
                s8 = c.decodeSerializableElement(d, 8, serializers[8]!!.value, null) as MainConfig.TariffListMode?
                s9 = c.decodeBooleanElement(d, 9)
                index = 1023
            } else {
                // Each decoded element sets bit i of index; for example, reading only tariffGroups
                // and externalLink gives 1 or 8 = 9.
                while (true) {
                    when (val i = c.decodeElementIndex(d)) {
                        -1 -> break
                        0 -> {
                            s0 = c.decodeSerializableElement(d, 0, serializers[0]!!.value, s0) as List<TariffGroup>?
                            index = index or (1 shl 0)
                        }
                        1 -> {
                            s1 = c.decodeBooleanElement(d, 1)
                            index = index or (1 shl 1)
                        }
                        2 -> {
                            s2 = c.decodeBooleanElement(d, 2)
                            index = index or (1 shl 2)
                        }
                        3 -> {
                            s3 = c.decodeNullableSerializableElement(d, 3, ExternalLink.serializer(), s3) as ExternalLink?
                            index = index or (1 shl 3)
                        }
                        4 -> {
                            s4 = c.decodeNullableSerializableElement(d, 4, ExternalLink.serializer(), s4) as ExternalLink?
                            index = index or (1 shl 4)
                        }
                        5 -> {
                            s5 = c.decodeNullableSerializableElement(d, 5, ExternalLink.serializer(), s5) as ExternalLink?
                            index = index or (1 shl 5)
                        }
                        6 -> {
                            s6 = c.decodeNullableSerializableElement(d, 6, ExternalLink.serializer(), s6) as ExternalLink?
                            index = index or (1 shl 6)
                        }
                        7 -> {
                            s7 = c.decodeSerializableElement(d, 7, serializers[7]!!.value, s7) as List<Message>?
                            index = index or (1 shl 7)
                        }
                        8 -> {
                            s8 = c.decodeSerializableElement(d, 8, serializers[8]!!.value, s8) as MainConfig.TariffListMode?
                            index = index or (1 shl 8)
                        }
                        9 -> {
                            s9 = c.decodeBooleanElement(d, 9)
                            index = index or (1 shl 9)
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            return c.endStructure(d).let {
                // externalLink has no default, so it must have been present in the input
                if ((index and 8) != 8) {
                    // 8 is 1 shl 3, the bit for externalLink; with index 9 the check passes, while
                    // with index 1 it throws a missing-field exception that names the absent
                    // element from the descriptor.
                    throwMissingFieldException(index, 8, descriptor)
                }
                // Absent lists become empty ArrayLists and an absent listMode is read from
                // MainConfig again; showTariffInfoBoxesInDetails becomes true when bit 9 is unset
                // and otherwise takes the decoded value, even if that is false.
                TariffList(
                    (s0 ?: arrayListOf()),
                    s1,
                    s2,
                    s3,
                    s4,
                    s5,
                    s6,
                    (s7 ?: arrayListOf()),
                    s8 ?: MainConfig.instance.getEnum(
                        "DETAILS_TARIFF_LIST_MODE",
                        MainConfig.TariffListMode.UNGROUPED
                    ),
                    if ((index and (1 shl 9)) == 0) true else s9
                )
            }
        }

        override fun serialize(encoder: Encoder, value: TariffList) {
            val d = descriptor
            val c = encoder.beginStructure(d)
            val obj = Companion
            // tariffGroups is omitted when empty unless defaults are requested, and an omitted
            // list decodes back to an empty list.
            if (c.shouldEncodeElementDefault(d, 0) || value.tariffGroups != arrayListOf<Any?>()) {
                c.encodeSerializableElement(d, 0, serializers[0]!!.value, value.tariffGroups)
            }
            // The flags that default to false are written only when true;
            // showTariffInfoBoxesInDetails below defaults to true and is therefore written only
            // when false.
            if (c.shouldEncodeElementDefault(d, 1) || value.hasOverviewTariff) {
                c.encodeBooleanElement(d, 1, value.hasOverviewTariff)
            }
            if (c.shouldEncodeElementDefault(d, 2) || value.showTariffListButton) {
                c.encodeBooleanElement(d, 2, value.showTariffListButton)
            }
            // Written unconditionally, even as null, because deserialize throws when this element
            // is absent.
            c.encodeNullableSerializableElement(
                d,
                3,
                ExternalLink.serializer(),
                value.externalLink
            )
            if (c.shouldEncodeElementDefault(d, 4) || value.quickActionExternalLink != null) {
                c.encodeNullableSerializableElement(
                    d,
                    4,
                    ExternalLink.serializer(),
                    value.quickActionExternalLink
                )
            }
            if (c.shouldEncodeElementDefault(d, 5) || value.overviewActionExternalLink != null) {
                c.encodeNullableSerializableElement(
                    d,
                    5,
                    ExternalLink.serializer(),
                    value.overviewActionExternalLink
                )
            }
            if (c.shouldEncodeElementDefault(d, 6) || value.stickyActionExternalLink != null) {
                c.encodeNullableSerializableElement(
                    d,
                    6,
                    ExternalLink.serializer(),
                    value.stickyActionExternalLink
                )
            }
            if (c.shouldEncodeElementDefault(d, 7) || value.messages != arrayListOf<Any?>()) {
                c.encodeSerializableElement(d, 7, serializers[7]!!.value, value.messages)
            }
            // The comparison uses the config value at encode time, so an omitted listMode decodes
            // to whatever that config entry returns at decode time.
            if (c.shouldEncodeElementDefault(d, 8) || value.listMode != MainConfig.instance.getEnum(
                    "DETAILS_TARIFF_LIST_MODE",
                    MainConfig.TariffListMode.UNGROUPED
                )
            ) {
                c.encodeSerializableElement(d, 8, serializers[8]!!.value, value.listMode)
            }
            if (c.shouldEncodeElementDefault(d, 9) || !value.showTariffInfoBoxesInDetails) {
                c.encodeBooleanElement(d, 9, value.showTariffInfoBoxesInDetails)
            }
            c.endStructure(d)
        }
    }

    companion object {
        /**
         * Slots line up with element indices; the null slots belong to elements encoded directly
         * with BooleanSerializer or ExternalLink's serializer, and the !! lookups above rely on
         * slots 0, 7 and 8 being set.
         */
        private val serializers: Array<Lazy<KSerializer<Any>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION, { ListSerializer(TariffGroup.serializer()) as KSerializer<Any> }),
            null,
            null,
            null,
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION, { ListSerializer(Message.serializer()) as KSerializer<Any> }),
            lazy(LazyThreadSafetyMode.PUBLICATION, { EnumSerializer("de.talnolor.app.MainConfig.TariffListMode", MainConfig.TariffListMode.values()) as KSerializer<Any> }),
            null
        )

        fun serializer(): KSerializer<TariffList> =
            TariffList.TariffListSerializer
    }
}
