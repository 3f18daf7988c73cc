package de.talnolor.tariff

import de.talnolor.app.MainConfig
import de.talnolor.model.Message
import talnolor.TariffContainer
import talnolor.b27
import talnolor.ee2
import talnolor.f63
import talnolor.j5d
import talnolor.ku9
import talnolor.l8b
import talnolor.n90
import talnolor.ou9
import talnolor.t50
import talnolor.v64
import talnolor.wn3
import talnolor.x8b
import talnolor.xn3
import talnolor.yn3
import talnolor.zl2

/**
 * externalLink is the only constructor parameter without a default and must be passed even when
 * null. When listMode is omitted, its default is read from MainConfig each time a TariffList is
 * built.
 */
@x8b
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

    @zl2
    internal object TariffListSerializer : v64<TariffList> {

        /**
         * Ten elements in constructor order. The flag is false only for externalLink, the one
         * parameter without a default. The indices used in deserialize and serialize follow this
         * order.
         */
        override val descriptor: l8b = ou9(
            "de.talnolor.tariff.TariffList",
            this,
            10
        ).apply {
            m("tariffGroups", true)
            m("hasOverviewTariff", true)
            m("showTariffListButton", true)
            m("externalLink", false)
            m("quickActionExternalLink", true)
            m("overviewActionExternalLink", true)
            m("stickyActionExternalLink", true)
            m("messages", true)
            m("listMode", true)
            m("showTariffInfoBoxesInDetails", true)
        }

        override fun childSerializers(): Array<b27<*>> = arrayOf(
            serializers[0]!!.value,
            t50,
            t50,
            n90.c(ExternalLink.ExternalLinkSerializer),
            n90.c(ExternalLink.ExternalLinkSerializer),
            n90.c(ExternalLink.ExternalLinkSerializer),
            n90.c(ExternalLink.ExternalLinkSerializer),
            serializers[7]!!.value,
            serializers[8]!!.value,
            t50
        )

        override fun deserialize(decoder: ee2): TariffList {
            val d = descriptor
            val c = decoder.b(d)
            var s0: List<TariffGroup>? = null
            var s1 = false
            var s2 = false
            var s3: ExternalLink? = null
            var s4: ExternalLink? = null
            var s5: ExternalLink? = null
            var s6: ExternalLink? = null
            var s7: List<Message>? = null
            var s8: MainConfig.TariffListMode? = null
            var s9 = false
            // Bit i of index marks element i as read. 1023 (2^10 - 1) marks all ten.
            var index = 0
            if (c.W()) {
                s0 = c.j0(d, 0, serializers[0]!!.value, null) as List<TariffGroup>?
                s1 = c.h(d, 1)
                s2 = c.h(d, 2)
                s3 = c.Z(d, 3, ExternalLink.ExternalLinkSerializer, null) as ExternalLink?
                s4 = c.Z(d, 4, ExternalLink.ExternalLinkSerializer, null) as ExternalLink?
                s5 = c.Z(d, 5, ExternalLink.ExternalLinkSerializer, null) as ExternalLink?
                s6 = c.Z(d, 6, ExternalLink.ExternalLinkSerializer, null) as ExternalLink?
                s7 = c.j0(d, 7, serializers[7]!!.value, null) as List<Message>?
                s8 = c.j0(d, 8, serializers[8]!!.value, null) as MainConfig.TariffListMode?
                s9 = c.h(d, 9)
                index = 1023
            } else {
                while (true) {
                    when (val i = c.s(d)) {
                        -1 -> break
                        0 -> {
                            s0 = c.j0(d, 0, serializers[0]!!.value, s0) as List<TariffGroup>?
                            index = index or (1 shl 0)
                        }
                        1 -> {
                            s1 = c.h(d, 1)
                            index = index or (1 shl 1)
                        }
                        2 -> {
                            s2 = c.h(d, 2)
                            index = index or (1 shl 2)
                        }
                        3 -> {
                            s3 = c.Z(d, 3, ExternalLink.ExternalLinkSerializer, s3) as ExternalLink?
                            index = index or (1 shl 3)
                        }
                        4 -> {
                            s4 = c.Z(d, 4, ExternalLink.ExternalLinkSerializer, s4) as ExternalLink?
                            index = index or (1 shl 4)
                        }
                        5 -> {
                            s5 = c.Z(d, 5, ExternalLink.ExternalLinkSerializer, s5) as ExternalLink?
                            index = index or (1 shl 5)
                        }
                        6 -> {
                            s6 = c.Z(d, 6, ExternalLink.ExternalLinkSerializer, s6) as ExternalLink?
                            index = index or (1 shl 6)
                        }
                        7 -> {
                            s7 = c.j0(d, 7, serializers[7]!!.value, s7) as List<Message>?
                            index = index or (1 shl 7)
                        }
                        8 -> {
                            s8 = c.j0(d, 8, serializers[8]!!.value, s8) as MainConfig.TariffListMode?
                            index = index or (1 shl 8)
                        }
                        9 -> {
                            s9 = c.h(d, 9)
                            index = index or (1 shl 9)
                        }
                        else -> throw j5d(i)
                    }
                }
            }
            return c.c(d).let {
                // externalLink has no default, so it must have been present in the input
                if ((index and 8) != 8) {
                    ku9.b(index, 8, descriptor)
                }
                // Absent lists become empty lists. s9 starts false, so the bit 9 test (512) is
                // what restores the default of true. s1 and s2 need no such test because their
                // default is false. A null s8 falls back to the configured mode at read time.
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

        /**
         * Optional elements are written when y(d, i) holds or the value differs from its default.
         * externalLink is written every time, since deserialize rejects input without it.
         */
        override fun serialize(encoder: f63, value: TariffList) {
            val d = descriptor
            val c = encoder.b(d)
            val obj = Companion
            if (c.y(d, 0) || value.tariffGroups != arrayListOf<Any?>()) {
                c.z(d, 0, serializers[0]!!.value, value.tariffGroups)
            }
            if (c.y(d, 1) || value.hasOverviewTariff) {
                c.f(d, 1, value.hasOverviewTariff)
            }
            if (c.y(d, 2) || value.showTariffListButton) {
                c.f(d, 2, value.showTariffListButton)
            }
            c.q(
                d,
                3,
                ExternalLink.ExternalLinkSerializer,
                value.externalLink
            )
            if (c.y(d, 4) || value.quickActionExternalLink != null) {
                c.q(
                    d,
                    4,
                    ExternalLink.ExternalLinkSerializer,
                    value.quickActionExternalLink
                )
            }
            if (c.y(d, 5) || value.overviewActionExternalLink != null) {
                c.q(
                    d,
                    5,
                    ExternalLink.ExternalLinkSerializer,
                    value.overviewActionExternalLink
                )
            }
            if (c.y(d, 6) || value.stickyActionExternalLink != null) {
                c.q(
                    d,
                    6,
                    ExternalLink.ExternalLinkSerializer,
                    value.stickyActionExternalLink
                )
            }
            if (c.y(d, 7) || value.messages != arrayListOf<Any?>()) {
                c.z(d, 7, serializers[7]!!.value, value.messages)
            }
            // The default is looked up in MainConfig at write time. If DETAILS_TARIFF_LIST_MODE is
            // configured differently when reading, an omitted listMode comes back as the reader's
            // configured value, not the one that was serialized.
            if (c.y(d, 8) || value.listMode != MainConfig.instance.getEnum(
                    "DETAILS_TARIFF_LIST_MODE",
                    MainConfig.TariffListMode.UNGROUPED
                )
            ) {
                c.z(d, 8, serializers[8]!!.value, value.listMode)
            }
            // True is the default, so this element is written only when the value is false or y(d,
            // 9) holds.
            if (c.y(d, 9) || !value.showTariffInfoBoxesInDetails) {
                c.f(d, 9, value.showTariffInfoBoxesInDetails)
            }
            c.c(d)
        }
    }

    companion object {
        /**
         * Slots 0, 7 and 8 hold lazily created serializers for tariffGroups, messages and
         * listMode. The other slots are null because childSerializers names those serializers
         * directly, so serializers[i]!! is valid only for these three indices.
         */
        private val serializers: Array<Lazy<b27<Any>>?> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION, wn3(4)),
            null,
            null,
            null,
            null,
            null,
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION, xn3(4)),
            lazy(LazyThreadSafetyMode.PUBLICATION, yn3(4)),
            null
        )

        fun serializer(): b27<TariffList> =
            TariffList.TariffListSerializer
    }
}
