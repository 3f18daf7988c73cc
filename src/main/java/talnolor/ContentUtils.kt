/*
 * Copies a tariff-link model with its own alternative-content list, or returns a location's
 * position and throws if it is missing.
 */
package talnolor

import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.model.TariffLinkModel

object ContentUtils {
    fun copyContent(externalContent: TariffLinkModel): TariffLinkModel {
        // Copying the list means changes to the copy's list leave the source model unchanged; the
        // elements themselves are shared.
        val alternativeContent = ArrayList(externalContent.alternativeContent)
        val tariffLinkModel = TariffLinkModel(
            externalContent.product,
            alternativeContent,
            externalContent.label,
            externalContent.iconName,
            externalContent.locationName,
            externalContent.isFirst,
            externalContent.isLast,
        )
        return tariffLinkModel
    }

    @JvmStatic
    fun requirePosition(location: Location2): LocationRef {
        return location.geoPoint ?: throw IllegalStateException("Location ${location.name} has undefined position.")
    }
}
