/*
 * Builds the navigation card for one GIS route section of a connection. The following journey
 * section, and any check-in just before or check-out just after the route, decide isSingleRoute
 * and the previous and next indices. The route's distance and duration feed the card text.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.model.JourneyConSection
import de.talnolor.model.Section
import de.talnolor.utils.StringUtils
import de.talnolor.utils.Text
import de.talnolor.utils.formatDistance

class NavigationRouteSectionCard(
    connection: Connection,
    index: Int,
    navigationProgress: NavigationProgress
) : BaseRouteSectionCard(connection, index, navigationProgress) {

    /**
     * Only later sections are searched: for example, index 2 of six sections looks at sections 3
     * to 5. An index past the last section makes subList throw.
     */
    val nextConSection =
        connection.sections.subList(index + 1, connection.sections.size)
            .filterIsInstance<JourneyConSection>()
            .firstOrNull()

    val journeyLine = nextConSection?.journey?.line
    val nextConSectionInfo = nextConSection?.stopInfo()

    /**
     * The first section has nothing before it, so index 0 never gets a check-in section.
     */
    val checkinSection =
        if (index == 0) null
        else connection.sections[index - 1].takeIf { it.type == ProductType.CHECKIN }
    val checkinHeaderText = checkinSection?.let { StringUtils.getConSectionHeaderText(it) }

    val checkoutSection = connection.sections
        .getOrNull(index + 1)
        ?.takeIf { it.type == ProductType.CHECKOUT }
        ?.let { it as ProductItem }
    val checkoutHeaderText = checkoutSection?.let { StringUtils.getConSectionHeaderText(it) }

    val hasCheckinSection = checkinSection != null
    val hasCheckoutSection = checkoutSection != null
    val isSingleRoute = nextConSection != null && !hasCheckinSection && !hasCheckoutSection

    /**
     * Construction throws IllegalArgumentException unless the base section is a Section.
     */
    val gisRoute = section as? Section
        ?: throw IllegalArgumentException("section $index is not a GIS route")

    override val route: ProductItem
        get() = gisRoute

    /**
     * A check-in or check-out neighbour extends the range by one section; otherwise the base start
     * and end indices are kept.
     */
    override val previousIndex = if (hasCheckinSection) index - 1 else startIndex
    override val nextIndex = if (hasCheckoutSection) index + 1 else endIndex

    override fun createCardText(info: NavigationInfo): Text {
        if (gisRoute == null) return Text.Empty
        val distance = gisRoute.distance.formatDistance()
        // Walk and transfer routes always get the walk heading. Other routes get their header text
        // on the first or last section, and the change heading anywhere in between.
        return when {
            gisRoute.routeType == ProductType.WALK || gisRoute.routeType == ProductType.TRANSFER ->
                Text.FromResource(
                    R.string.haf_navigate_card_walk_head,
                    distance,
                    createDurationText()
                )

            (index == 0 || index == connection.sections.size - 1) ->
                StringUtils.getConSectionHeaderText(gisRoute)!!
            else -> Text.FromResource(
                R.string.haf_navigate_card_change_head,
                distance,
                createDurationText()
            )
        }
    }

    fun createDurationText(): Text.FromResource {
        val secondsToDest = gisRoute.durationSeconds ?: 0
        // Durations of 60 seconds or more use SHORT and shorter ones NORMAL, so 90 s is SHORT. A
        // missing duration counts as 0 and is NORMAL.
        val durationFormat = if (secondsToDest >= 60) StringUtils.DurationFormatType.SHORT else
            StringUtils.DurationFormatType.NORMAL
        return Text.FromResource(
            R.string.haf_navigate_card_head_duration_format,
            StringUtils.formatDurationSeconds(secondsToDest, durationFormat)
        )
    }
}
