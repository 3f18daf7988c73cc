package de.talnolor.utils

import de.talnolor.android.R
import de.talnolor.model.Connection2
import de.talnolor.model.LocationLine
import de.talnolor.model.ProductItem

/** The platform [section] leaves from, for the connection details ("Pl. 5"); null without one to show. */
fun departurePlatformTextForDetails(section: ProductItem): Text? =
    section.departure.departureTrack?.displayName()?.takeIf { it.isNotEmpty() }?.let { Text.FromResource(R.string.haf_platform_format, it) }

/**
 * The platform a change at [section] leads to, for the connection details: the one the section
 * after it ([next]) leaves from; null without one to show. The section before it is [previous].
 */
fun transferPlatformTextForDetails(section: ProductItem, previous: ProductItem?, next: ProductItem?): Text? =
    next?.let(::departurePlatformTextForDetails)

/** Whether alternatives to the journey of [section] can be taken; null when there are none. */
fun getAlternativesText(section: Connection2): Text? =
    section.journey.alternatives?.journeys?.takeIf { it.isNotEmpty() }?.let { Text.FromResource(R.string.haf_rt_hasalt) }

/** The name of the icon resource of [product]'s line; null when it names none. */
fun getIconResourceName(product: LocationLine): String? = product.icon.iconResource
