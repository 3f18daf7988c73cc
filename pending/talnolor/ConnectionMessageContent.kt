/*
 * Composes one connection's time card and, below it, its message box group. Schedule, realtime,
 * ticket and platform texts are read from the view model's state values, and a date row with a
 * calendar icon is built only when showDate is true. Clicking the card runs a remembered
 * DateClickAction, and the messages are turned into a small-group config using the current Android
 * context.
 */
package talnolor

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.utils.DateFormat
import de.talnolor.utils.get
import de.talnolor.utils.getDateText
import de.talnolor.utils.getMessageboxSmallGroupConfig

class ConnectionMessageContent(
    val viewModel: RealtimeStopText,
    val showDate: Boolean,
    val onDateClick: (Connection) -> Unit,
    val messages: List<MessageItem>,
    val onMessageClick: (MessageItem) -> Unit
) : Function3<WrapperScope, Composer, Int, Unit> {

    init {
        val position = MessageboxPosition.FIRST_CHILD
    }

    @Override
    override fun invoke(scope: WrapperScope, composer: Composer, changed: Int) {
        // Masking with 0x11 keeps bits 4 and 0, and only the value 16 lets a skipping composer
        // jump past the body. For example, changed 0x12 masks to 16 and may skip, while 0x13 masks
        // to 0x11 and does not skip here.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val timeConfig = viewModel.scheduleText.value
        val realtimeTimeConfig = viewModel.realtimeText.value
        val stopName = viewModel.label
        val platform = viewModel.label
        val stopConfig = TimeInfo(stopName, platform)
        // The replaceable group wraps the conditional date lookup so the composer's slot layout
        // stays consistent whether showDate is true or false.
        composer.startReplaceGroup(1458947682)
        val dateConfig = if (showDate) {
            val description = getDateText(viewModel.connection.departureDate, DateFormat.LONG).get(composer, 0)
            val a11yText = getDateText(viewModel.connection.departureDate, DateFormat.LONG_A11Y).get(composer, 0)
            val icon = IconResolver.resolve(composer, R.drawable.nxt_calendar)
            ListItemSmallConfig(description, a11yText, icon)
        } else null
        composer.endReplaceGroup()
        val tags = viewModel.ticketText.value
        val bottomText = viewModel.platformText.value
        composer.startReplaceGroup(-1633490746)
        // The click action is rebuilt only when onDateClick differs, when the view model is a
        // different instance, or on first composition while the slot still holds Composer.Empty;
        // otherwise the stored lambda is reused.
        val invalid = composer.changed(onDateClick) or composer.changedInstance(viewModel)
        var remembered = composer.rememberedValue()
        if (invalid || remembered === Composer.Empty) {
            remembered = DateClickAction(onDateClick, viewModel)
            composer.updateRememberedValue(remembered)
        }
        val onClick = remembered as () -> Unit
        composer.endReplaceGroup()
        ConnectionTimesCard(
            Modifier.clickable(onClick = onClick),
            null,
            timeConfig,
            realtimeTimeConfig,
            stopConfig,
            dateConfig,
            tags,
            false,
            bottomText,
            null,
            composer,
            262144,
            642
        )
        MessageboxGroup(
            null,
            getMessageboxSmallGroupConfig(composer.consume(LocalContext), messages, onMessageClick, composer, 0, 0),
            MessageboxPosition.LAST_CHILD,
            composer,
            0,
            1
        )
    }
}
