/*
 * Builds the UiText shown as a journey's direction label, together with an accessibility
 * description. For departures the label uses the destination, and for arrivals it uses the origin.
 * A blank or missing name gives null.
 */
package de.talnolor.utils

import de.talnolor.model.Journey
import talnolor.StringKey
import talnolor.equalTo

/**
 * Defaults to departure and the journey-details context; passing false uses the origin instead.
 */
internal fun Journey.formatJourneyDirection(isDeparturePlatform: Boolean = true) =
    if (isDeparturePlatform) destination?.formatJourneyDirection(isDeparturePlatform) else origin?.formatJourneyDirection(
        isDeparturePlatform
    )

/**
 * The connection-card variant, which always uses the destination.
 */
internal fun Journey.formatJourneyDirection() =
    destination?.formatJourneyDirection()

internal fun String.formatJourneyDirection(isDeparturePlatform: Boolean) =
    formatJourneyDirection(
        if (isDeparturePlatform) TravelDirection.DEPARTURE else TravelDirection.ARRIVAL,
        JourneyContext.JOURNEY_DETAILS
    )

internal fun String.formatJourneyDirection() =
    formatJourneyDirection(TravelDirection.DEPARTURE, JourneyContext.CONNECTION_CARD)

internal fun String.formatJourneyDirection(
    direction: TravelDirection,
    context: JourneyContext,
): UiText? {
    // Returns null for blank or empty text, so callers can omit the label.
    return this.takeIf(String::isNotBlank)?.let { text ->
        when (direction) {
            TravelDirection.DEPARTURE -> {
                // Only departures vary their accessibility text by context.
                val contentDescription = when (context) {
                    JourneyContext.CONNECTION_CARD ->
                        StringKey.a11y_connection_card_detail_to_arrow equalTo text

                    JourneyContext.JOURNEY_DETAILS ->
                        StringKey.a11y_journey_details_to_arrow equalTo text
                }

                (StringKey.dashboard_text_destination equalTo text)
                    .withStyle(null).withA11y(contentDescription)
            }

            // For arrivals, the accessibility description repeats the visible origin text.
            TravelDirection.ARRIVAL ->
                (StringKey.dashboard_text_origin equalTo text)
                    .withStyle(null).withA11y(StringKey.dashboard_text_origin equalTo text)
        }
    }
}
