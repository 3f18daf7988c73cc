package de.talnolor.utils

import de.talnolor.android.R
import de.talnolor.model.Platform
import de.talnolor.model.TariffFare

/** The platform [stop] is reached at, for a journey's stop list ("Pl. 5"); null without a platform to show. */
fun arrivalPlatformTextForJourneyDetails(stop: TariffFare): Text? = journeyDetailsPlatformText(stop.arrivalTrack)

/** The platform [stop] is left from, for a journey's stop list ("Pl. 5"); null without a platform to show. */
fun departurePlatformTextForJourneyDetails(stop: TariffFare): Text? = journeyDetailsPlatformText(stop.departureTrack)

private fun journeyDetailsPlatformText(platform: Platform?): Text? =
    platform?.displayName()?.takeIf { it.isNotEmpty() }?.let { Text.FromResource(R.string.haf_platform_format, it) }
