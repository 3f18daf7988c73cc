package de.talnolor.model

/**
 * What a tariff link leads to: a web page (internal, external, embedded, overlay, universal or
 * inter-app), a post request, a tariff library, web view or xbook context, or EOS ticket data.
 */
enum class TariffType {
    UNDEFINED,
    APP_CONTEXT,
    HTML,
    URL_INTER_APP,
    URL_EXTERNAL,
    URL_INTERNAL,
    URL_INTERNAL_EMBEDDED,
    URL_INTERNAL_OVERLAY,
    URL_UNIVERSAL,
    TARIFF_LIBRARY,
    TARIFF_WEBVIEW,
    TARIFF_XBOOK,
    POST_REQUEST,
    EOS_PRODUCT_DATA,
    EOS_RELATION_DATA,
    EOS_SERIAL_DATA;

    /** Whether the link sells an EOS ticket. */
    fun isTicketing(): Boolean = this == EOS_PRODUCT_DATA || this == EOS_RELATION_DATA || this == EOS_SERIAL_DATA

    /** Whether the link carries tariff content to build: tariff library, web view, xbook and EOS links. */
    fun hasContent(): Boolean = isTicketing() || this == TARIFF_LIBRARY || this == TARIFF_WEBVIEW || this == TARIFF_XBOOK
}
