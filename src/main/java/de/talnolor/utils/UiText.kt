package de.talnolor.utils

import android.app.Application
import android.content.Context
import de.talnolor.model.ProductItem
import de.talnolor.model.Section
import talnolor.ClimuliResourceProvider
import talnolor.ResText

/**
 * A text of the details screens: what is shown ([styledText]) and what is read out for it
 * ([descriptionText]).
 */
data class UiText(val styledText: StyledText?, val descriptionText: ResText?)

/** The duration of a section as the details show it: its [seconds]. */
class DurationText(val seconds: Int) {
    /** The duration, shown and read out alike. */
    val asUIText: UiText
        get() = UiText(StyledText(ResText.Duration(seconds)), ResText.Duration(seconds))
}

/** The duration of [section]; null when it has none. */
fun formatDuration(section: ProductItem): DurationText? = section.duration?.let(::DurationText)

/** The formatter of distances on the details screens. */
val distanceFormatter: LazyDistanceFormatter = LazyDistanceFormatter(FormatterConfiguration())

/** The distance of a section that is not ridden on a journey, shown and read out alike; null when unknown. */
fun distanceText(section: Section, formatter: LazyDistanceFormatter): UiText? =
    section.distance.takeIf { it >= 0 }?.let { UiText(StyledText(ResText.Distance(it)), ResText.Distance(it)) }

/** The resources of the app's current configuration, see [getClimuliResourceProvider]. */
fun Application.getClimuliResourceProvider(): ClimuliResourceProvider = getClimuliResourceProvider(this as Context)
