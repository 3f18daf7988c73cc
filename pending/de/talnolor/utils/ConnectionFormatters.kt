/*
 * Builds display and accessibility texts for connection details from product items and
 * connections. Most results are a UiText that pairs a StyledText for the screen with a
 * DescriptionText read aloud, and both are built from the same string or plural resource.
 * Durations come from formatDuration or formatChangeDuration, and each supplies a styled
 * durationElement for the screen and a plain accessibilityText. When a needed part cannot be
 * formatted, the function returns null instead of a partial text.
 */
package de.talnolor.utils

import de.talnolor.model.Connection2
import talnolor.DeprecatedApi
import talnolor.DescriptionText
import talnolor.PluralResource
import talnolor.ProductItem
import talnolor.StringResource
import talnolor.textElement

/**
 * The formatter argument is ignored, and the call delegates to the overload without parameters
 * further down.
 */
@DeprecatedApi
fun ProductItem.distanceText(distanceFormatter: LazyDistanceFormatter): UiText? {
    return distanceText()
}

/**
 * Returns null unless both the transfer text and the change duration are available, because the
 * transfer-time resource needs both arguments.
 */
fun ProductItem.formatTransferSummary(): UiText? {
    val transferTime = getTransferText()
    val changeDuration = formatChangeDuration(this)

    if (transferTime != null && changeDuration != null) {
        return UiText(
            StyledText(StringResource.connection_details_text_transfer_time_v2, null, listOf(
                textElement(transferTime).withStyles(),
                changeDuration.durationElement
            )),
            DescriptionText.Resource(
                StringResource.connection_details_text_transfer_time_v2,
                transferTime, changeDuration.accessibilityText
            )
        )
    }
    return null
}

/**
 * Handles the alternatives bounds case by case. With min 2 and max 5 it gives the range resource
 * (2, 5). With min 3 and max 3, or with only one bound set, it gives the single-value resource
 * with that bound. With neither bound it returns null.
 */
fun Connection2.getAlternativesText(): DescriptionText? {
    val from = details.alternatives?.min
    val to = details.alternatives?.max

    return when {
        from == null || to == null || from == to -> when {
            from != null -> DescriptionText.Resource(StringResource.connection_details_description_alternatives, from)
            to != null -> DescriptionText.Resource(StringResource.connection_details_description_alternatives, to)
            else -> null
        }

        else -> DescriptionText.Resource(StringResource.connection_details_description_alternatives_range, from, to)
    }
}

/**
 * Always returns a text. When formatDuration gives null, listOfNotNull drops the duration element
 * and the spoken text gets an empty string in its place, while the plural is still chosen by the
 * stop count.
 */
fun Connection2.stopCountText(): UiText {
    val numberOfStopsAhead = numberOfStopsAhead(stops, true)

    val durationText = formatDuration(this)

    val styledText = StyledText.ofPlural(
        PluralResource.connection_details_text_number_of_stops, numberOfStopsAhead
    ) {
        listOfNotNull(textElement(numberOfStopsAhead.toString()), durationText?.durationElement)
    }

    val descriptionText = DescriptionText.Plural(
        PluralResource.connection_details_text_number_of_stops, numberOfStopsAhead,
        durationText?.accessibilityText ?: ""
    )

    return UiText(styledText, descriptionText)
}

/**
 * Returns null when the duration cannot be formatted. Both texts use the same resource and
 * distance; only the third argument differs, the styled duration element on screen and the
 * accessibility text in the description.
 */
fun ProductItem.distanceText(): UiText? {
    val duration = formatDuration(this) ?: return null
    val distance = getDistance()
    val formattedDistance = DescriptionText.Distance(distance)

    val desc = DescriptionText.Resource(
        StringResource.connection_details_text_travel_distance_and_duration,
        formattedDistance, duration.durationElement
    )
    val styledText = StyledText(desc)
    val descriptionText = DescriptionText.Resource(
        StringResource.connection_details_text_travel_distance_and_duration,
        formattedDistance, duration.accessibilityText
    )

    return UiText(styledText, descriptionText)
}
