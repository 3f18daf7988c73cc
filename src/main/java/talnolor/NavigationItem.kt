/*
 * Defines the closed set of navigation destinations that can be decoded from JSON: each subclass
 * is chosen by the string in its serial name, most destinations are singleton objects, and only
 * WebView and More carry a nested payload that is decoded alongside the key.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The discriminator field is named key rather than the default type, so {"key":"news"} decodes to
 * News; a key value matching no serial name fails decoding with a SerializationException.
 */
@Serializable
@JsonClassDiscriminator("key")
sealed class NavigationItem {
    @Serializable
    @SerialName("appInfo")
    data object AppInfo : NavigationItem()

    @Serializable
    @SerialName("network")
    data object NetworkMaps : NavigationItem()

    @Serializable
    @SerialName("departures")
    data object Departures : NavigationItem()

    @Serializable
    @SerialName("mytrips")
    data object MyTrips : NavigationItem()

    /**
     * The JSON value starttrip maps to Xixo; the serial name, not the Kotlin name, is what the
     * data must match.
     */
    @Serializable
    @SerialName("starttrip")
    data object Xixo : NavigationItem()

    @Serializable
    @SerialName("trainSearch")
    data object TrainSearch : NavigationItem()

    @Serializable
    @SerialName("news")
    data object News : NavigationItem()

    @Serializable
    @SerialName("dashboard")
    data object Dashboard : NavigationItem()

    /**
     * Decodes from an object such as {"key":"webView","params":{...}}, with params decoded as
     * WebViewParams.
     */
    @Serializable
    @SerialName("webView")
    data class WebView(val params: WebViewParams) : NavigationItem()

    @Serializable
    @SerialName("languageSettings")
    data object LanguageSettings : NavigationItem()

    @Serializable
    @SerialName("pushCenter")
    data object PushCenter : NavigationItem()

    @Serializable
    @SerialName("settings")
    data object Settings : NavigationItem()

    @Serializable
    @SerialName("whatsNew")
    data object WhatsNew : NavigationItem()

    @Serializable
    @SerialName("events")
    data object Events : NavigationItem()

    @Serializable
    @SerialName("eventTicketingShop")
    data object EosMobileShop : NavigationItem()

    @Serializable
    @SerialName("eventSettings")
    data object EosTicketSettings : NavigationItem()

    @Serializable
    @SerialName("more")
    data class More(val config: MoreConfig) : NavigationItem()

    @Serializable
    @SerialName("tutorial")
    data object Tutorial : NavigationItem()

    @Serializable
    @SerialName("trm_events")
    data object TrmEvents : NavigationItem()

    @Serializable
    @SerialName("trm_news")
    data object TrmNews : NavigationItem()

    @Serializable
    @SerialName("trm_voucher")
    data object TrmVoucher : NavigationItem()

    @Serializable
    @SerialName("spfProfile")
    data object SpfMaasProfilePage : NavigationItem()

    @Serializable
    @SerialName("spfMaasHelp")
    data object SpfMaasHelpPage : NavigationItem()

    @Serializable
    @SerialName("spfEntitlementList")
    data object SpfEntitlementList : NavigationItem()

    @Serializable
    @SerialName("movementprofile")
    data object MyMovementProfile : NavigationItem()

    @Serializable
    @SerialName("feedbackToProvider")
    data object FeedbackToProvider : NavigationItem()

    /**
     * The serialization plugin adds serializer() to this companion, giving the polymorphic
     * serializer for the whole hierarchy.
     */
    companion object
}
