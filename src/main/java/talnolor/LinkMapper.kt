/*
 * Turns link data from a connection section into tariff models. Each link type is translated
 * one-to-one into a TariffType and paired with its target string. A section with a start link
 * becomes a TariffLinkModel made of its start link, its converted section links, its product
 * fields, its first/last flags and an optional location name.
 */
package talnolor

import de.talnolor.model.TariffLinkModel
import de.talnolor.model.TariffType
import haf.ConnectionSection
import de.talnolor.model.TariffProduct

/**
 * Maps a link type and its target to a [TariffProduct]. Unknown or missing types become undefined.
 */
fun toLinkTarget(type: LinkType?, target: String?): TariffProduct {
    // A null type, UNDEF and any type without its own branch all map to TariffType.UNDEFINED. The
    // target passes through unchanged, even when it is null.
    return TariffProduct(when (type) {
        LinkType.APP_CTX -> TariffType.APP_CONTEXT
        LinkType.HTML -> TariffType.HTML
        LinkType.UNDEF -> TariffType.UNDEFINED
        LinkType.URL_APP -> TariffType.URL_INTER_APP
        LinkType.URL_EXT -> TariffType.URL_EXTERNAL
        LinkType.URL_INT -> TariffType.URL_INTERNAL
        LinkType.URL_INT_EMBEDDED -> TariffType.URL_INTERNAL_EMBEDDED
        LinkType.URL_INT_OVERLAY -> TariffType.URL_INTERNAL_OVERLAY
        LinkType.URL_UNIVERSAL -> TariffType.URL_UNIVERSAL
        LinkType.LIB_TARIFF -> TariffType.TARIFF_LIBRARY
        LinkType.WEBVIEW_TARIFF -> TariffType.TARIFF_WEBVIEW
        LinkType.XBOOK_CTX -> TariffType.TARIFF_XBOOK
        LinkType.POST_REQUEST -> TariffType.POST_REQUEST
        LinkType.TKTLIB_EOS_PRODDATA -> TariffType.EOS_PRODUCT_DATA
        LinkType.TKTLIB_EOS_RELDATA -> TariffType.EOS_RELATION_DATA
        LinkType.TKTLIB_EOS_SERIALDATA -> TariffType.EOS_SERIAL_DATA
        else -> TariffType.UNDEFINED
    }, target)
}

/**
 * Builds a [TariffLinkModel] from this section, or returns null if the section has no start link.
 */
fun ConnectionSection.toPageModel(commonData: CommonData?): TariffLinkModel? {
    // Section links keep their original order. The location name is null when commonData or its
    // locations are null, or when locationIndex falls outside the list, since getOrNull returns
    // null there.
    return start?.let { link ->
        val startLink = toLinkTarget(link.type, link.target)
        val sectionLinks = sections.map {
            toLinkTarget(it.type, it.target)
        }

        TariffLinkModel(
            startLink, sectionLinks, productGroup, productFlags, commonData?.locations
                ?.getOrNull(locationIndex)?.name, isFirst, isLast
        )
    }
}
