/*
 * Exposes a location as flyout header data: title, icon and extras flag are LiveValues derived
 * from other live sources, and the station, detail and selection checks are answered from the
 * location and the runtime subclass.
 */
package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import de.talnolor.model.Location
import de.talnolor.model.LocationType
import de.talnolor.utils.livedata.multiMapLiveData

open class LocationFlyoutHeader(
    context: Context,
    location: Location
) : PoiListener(context, location) {
    val titlePrefix = MutableLiveValue<CharSequence?>(null)

    /**
     * Recomputes whenever locationName or titlePrefix changes, and TitleFormatter combines both
     * values.
     */
    final override val title: LiveValue<CharSequence> = multiMapLiveData(locationName, titlePrefix, TitleFormatter())

    final override val icon: LiveValue<Drawable?>
        get() = LiveValueTransforms.map(iconData, IconLoader(this))

    final override val hasExtras: LiveValue<Boolean> = multiMapLiveData(primaryState, secondaryState, PairPredicate(1))

    val flyoutHeader = FlyoutHeaderInfo(
        context,
        MessageContainerMap.getInstance(context).getContainer("LocationFlyoutHeader"),
        location,
        false,
        24,
        0
    )

    final override val header: ConnectionListAdapter
        get() = flyoutHeader

    /**
     * A DetailedLocationFlyoutHeader is never selectable and is the only kind reported as
     * detailed.
     */
    override fun isSelectable() = this !is DetailedLocationFlyoutHeader
    /**
     * A location of station type without any products does not count as a station.
     */
    final override fun isStation() = location().type == LocationType.STATION && location().products.isNotEmpty()
    final override fun isNotStation() = !isStation()
    override fun isEnabled() = true
    override fun isDetailed() = this is DetailedLocationFlyoutHeader
    final override fun hasNoData(): Boolean {
        return isHidden ||
                details == null ||
                location().geoPoint == null

    }
}
