package talnolor

import de.talnolor.model.TariffType

/** Rules for tariff links. */
object TariffLinkUtils {
    /** Whether a link of [type] leads anywhere when tapped. */
    @JvmStatic
    fun isClickableType(type: TariffType?): Boolean = type != null && type != TariffType.UNDEFINED
}
