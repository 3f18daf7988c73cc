package talnolor

import de.talnolor.model.TariffFare
import de.talnolor.utils.RealtimeFormatter
import kotlinx.datetime.LocalDate

/** A stop time to format ([FormattedTimeCallable]): the formatter, the stop and the request's date. */
class TimeFormatTask(
    @JvmField val formatter: RealtimeFormatter,
    @JvmField val fare: TariffFare,
    @JvmField val scope: LocalDate?,
)
