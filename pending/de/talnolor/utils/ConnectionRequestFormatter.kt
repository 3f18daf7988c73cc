/*
 * Turns connection request parameters into readable summaries of the requested time and direction,
 * and of the via locations.
 */
package de.talnolor.utils

import talnolor.ConnectionRequestParams
import talnolor.DescriptionText
import talnolor.StringResource
import kotlinx.datetime.toLocalDateTime
import talnolor.buildDescriptionText

fun ConnectionRequestParams.formatDateTimeDirection() : DescriptionText {
    val requestDateTime = dateTime
    // Today's date comes from defaultClock in defaultTimeZone, so replacing either global in
    // Clock.kt changes the date passed to appendDateTime.
    val today = defaultClock.now().toLocalDateTime(defaultTimeZone).date

    // A missing dateTime is described as leaving or arriving now, and isDeparture picks which of
    // the two.
    return if (requestDateTime == null) {
        if (isDeparture) DescriptionText.Resource(StringResource.depart_now)
        else DescriptionText.Resource(StringResource.arrive_now)
    } else {
        val arrDeparture = buildDescriptionText { appendDateTime(requestDateTime, today) }
        DescriptionText.Resource(
            if (isDeparture) StringResource.depart_at_date_time else StringResource.arrive_by_date_time,
            arrDeparture
        )
    }
}

fun ConnectionRequestParams.formatViaLocations(): DescriptionText {
    return formatViaLocations(viaLocations)
}
