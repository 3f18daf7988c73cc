package talnolor

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import de.talnolor.model.Connection
import de.talnolor.tariff.ExternalLink
import de.talnolor.utils.MessageBoxGroup

/** The scope of a screen's content: its first canvas level. */
interface ScreenScope : CanvasLvl1Scope

/** The scope of a list of sections, such as the tariff overview's search results. */
interface SectionListScope : ColumnScope

/** A third-level section: [content] in a column, laid out with [modifier]. */
@Composable
fun ColumnScope.SectionLvl3(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier.fillMaxWidth().padding(vertical = 4.dp), content = content)
}

/** A plain content section: [content] in a column. */
@Composable
fun SectionContent(content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth()) { content() }
}

/** The line between two parts of a section. */
@Composable
fun Divider() {
    HorizontalDivider(Modifier.padding(horizontal = 16.dp))
}

/** A link text that runs [onClick] when tapped. */
@Composable
fun TextLink(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = Modifier.padding(horizontal = 8.dp)) { Text(text) }
}

/** The link at the foot of a list, the [index]-th of its kind ("earlier", "later"), running [onClick] when tapped. */
@Composable
fun FooterLink(text: String, index: Int, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) { Text(text) }
}

/**
 * A connection of the tariff overview: its label, its departure and arrival times (the day too when
 * it is not the day searched, [isDifferentDay]) and its [messages]. Tapping the row opens the
 * connection ([onConnectionClick]), tapping a message [onMsgClick].
 */
@Composable
fun ColumnScope.RealtimeStopTextSection(
    stopText: RealtimeStopText,
    isDifferentDay: Boolean,
    onConnectionClick: (Connection) -> Unit,
    messages: List<MessageItem>,
    onMsgClick: (MessageItem) -> Unit,
) {
    Column(Modifier.fillMaxWidth().clickable { onConnectionClick(stopText.connection) }.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("${stopText.departureInfo.time} \u2013 ${stopText.arrivalInfo.time}", Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
            if (stopText.platformText.isNotEmpty()) Text(stopText.platformText, style = MaterialTheme.typography.bodySmall)
        }
        if (isDifferentDay) Text(stopText.connection.datepart.toString(), style = MaterialTheme.typography.bodySmall)
        Text(stopText.label, style = MaterialTheme.typography.bodyMedium)
    }
    if (messages.isNotEmpty()) {
        MessageBoxGroup(messages, onMsgClick)
    }
}

/** The button to [link]'s tariff; a tap hands the link to [onTariffClick]. */
@Composable
fun TariffLinkButton(link: ExternalLink, context: Context, onTariffClick: (ExternalLink) -> Unit) {
    TextButton(onClick = { onTariffClick(link) }, modifier = Modifier.fillMaxWidth()) {
        Text(link.text?.takeUnless { it.isEmpty() } ?: context.getString(de.talnolor.android.R.string.haf_tariff_info_ticket_text))
    }
}

/** Collects the button that a [SingleButton] shows. */
class SingleButtonScope {
    internal var icon: Painter? = null
    internal var label: String = ""
    internal var onClick: () -> Unit = {}

    /** The button: [icon] beside [label], running [onClick] when tapped. */
    fun button(icon: Painter?, label: String, onClick: () -> Unit) {
        this.icon = icon
        this.label = label
        this.onClick = onClick
    }
}

/** A single full-width button, as [content] describes it. */
@Composable
fun SingleButton(content: SingleButtonScope.() -> Unit) {
    val scope = SingleButtonScope().apply(content)
    Button(onClick = scope.onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        scope.icon?.let { Icon(it, null, Modifier.size(20.dp).padding(end = 4.dp)) }
        Text(scope.label)
    }
}

/** A message box of [variant]: [icon] in the variant's colour beside [text]. */
@Composable
fun MessageBox(variant: MessageBoxVariant, icon: Painter?, text: String) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon?.let { Icon(it, null, Modifier.size(20.dp), tint = if (variant == MessageBoxVariant.ERROR) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary) }
        Text(text, style = MaterialTheme.typography.bodyMedium)
    }
}
