/*
 * Holds lazily built display texts for one connection, each computed once on first access by
 * TariffFare helpers that receive this object. buildText picks departure or arrival info, turns
 * its stop into a realtime text, and styles it by the configured realtime mode.
 */
package talnolor

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.model.Connection
import de.talnolor.model.TariffFare
import de.talnolor.utils.RealtimeFormatter

class RealtimeStopText(
    val connection: Connection,
    context: Context,
    realtimeFormatter: RealtimeFormatter
) {

    /**
     * Computed only on first read; the constructor's context and realtimeFormatter are captured by
     * these lazy blocks, so later reads reuse the first result.
     */
    val departureInfo by lazy { TariffFare.buildDepartureInfo(context, realtimeFormatter, this) }

    val arrivalInfo by lazy { TariffFare.buildArrivalInfo(context, realtimeFormatter, this) }

    val scheduleText by lazy { TariffFare.buildScheduleText(context, realtimeFormatter, this) }

    val realtimeText by lazy { TariffFare.buildRealtimeText(context, realtimeFormatter, this) }

    val iconFlag by lazy { TariffFare.buildIconFlag(this) }

    val label: String by lazy { TariffFare.buildLabel(context, this) }

    val ticketText by lazy { TariffFare.buildTicketText(context, this) }

    val platformText by lazy { TariffFare.buildPlatformText(context, this) }

    /**
     * Reading departureInfo or arrivalInfo here triggers its lazy build with the constructor's
     * context, while the parameters are used only for this call.
     */
    fun buildText(context: Context, realtimeFormatter: RealtimeFormatter, departure: Boolean): TextStyle {
        val stopInfo = if (departure) departureInfo else arrivalInfo
        val textStyle: RealtimeText
        val scheme: ColorScheme
        val style: LayoutStyle
        val iconStyle: IconStyle

        textStyle =
            toRealtimeText(
                StopTextFactory.create(
                    stopInfo.stop,
                    departure,
                    connection.departureDate,
                    realtimeFormatter
                )
            )
        // Each mode maps to one scheme: REAL_ICON gives Icon, SCHEDULED_DELAY gives Delta, and any
        // other mode gives Absolute.
        scheme =
            if (MainConfig.instance.getRealtimeMode() == MainConfig.RealtimeMode.REAL_ICON) {
                ColorScheme.Icon
            } else if (MainConfig.instance.getRealtimeMode() == MainConfig.RealtimeMode.SCHEDULED_DELAY) {
                ColorScheme.Delta
            } else {
                ColorScheme.Absolute
            }
        style = LayoutStyle.BODY3_DEFAULT
        // The realtime icon is only shown when the delay state is known
        iconStyle =
            if (MainConfig.instance.getRealtimeMode() == MainConfig.RealtimeMode.REAL_ICON && textStyle.delayMode != DelayMode.UNKNOWN) IconStyle.ICON else IconStyle.BODY2
        return textStyle.toTextStyle(context, scheme, style, iconStyle)
    }
}
