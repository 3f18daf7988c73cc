package talnolor

import android.app.Activity
import de.talnolor.model.TariffConnection
import de.talnolor.model.TariffLinkModel
import de.talnolor.model.TariffType
import de.talnolor.tariff.ExternalLink

/** Rules for tariff links. */
object TariffLinkUtils {
    /** Whether a link of [type] leads anywhere when tapped. */
    @JvmStatic
    fun isClickableType(type: TariffType?): Boolean = type != null && type != TariffType.UNDEFINED

    /** Whether [type] names a real link type. */
    @JvmStatic
    fun isValidType(type: TariffType?): Boolean = isClickableType(type)

    /** Whether links of [type] can be shown at all. */
    @JvmStatic
    fun isSupported(type: TariffType?): Boolean = isClickableType(type)

    /**
     * Opens [link] from [activity]: a fare overview of its connection in [navigation], or its
     * content as a web address; [trackingTag], when given, is tracked first.
     */
    @JvmStatic
    fun openExternalLink(activity: Activity, link: ExternalLink, navigation: MapContextHolder, trackingTag: String?) =
        ExternalLinkOpener.open(activity, link, navigation, trackingTag)

    /** The link [linkModel] describes: its label, icon and main product's type and content. */
    @JvmStatic
    fun createLink(linkModel: TariffLinkModel?, tariffConnection: TariffConnection?): ExternalLink =
        ExternalLink(linkModel?.label, linkModel?.iconName, linkModel?.product?.type ?: TariffType.UNDEFINED, linkModel?.product?.content)
}
