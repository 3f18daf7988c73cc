package talnolor

import kotlinx.serialization.Serializable

/**
 * The kind of an HCI link target: a web page (internal, external, embedded, overlay, universal,
 * inter-app), HTML, an app or xbook context, a post request, a tariff library or web view, or EOS
 * ticket data; [UNDEF] when the server names none.
 */
@Serializable
enum class LinkType {
    APP_CTX,
    HTML,
    UNDEF,
    URL_APP,
    URL_EXT,
    URL_INT,
    URL_INT_EMBEDDED,
    URL_INT_OVERLAY,
    URL_UNIVERSAL,
    LIB_TARIFF,
    WEBVIEW_TARIFF,
    XBOOK_CTX,
    POST_REQUEST,
    TKTLIB_EOS_PRODDATA,
    TKTLIB_EOS_RELDATA,
    TKTLIB_EOS_SERIALDATA,
}
