package talnolor

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.talnolor.utils.messageIconNameToResId

/** How a tariff box stands: alone in its panel ([DEFAULT]) or as one of a group of boxes ([GROUPED]). */
enum class TariffBoxStyle { DEFAULT, GROUPED }

/**
 * The head of a tariff box: its [title] and [subtitle], the message [icon] beside the title, the
 * fare's [image], the stops it runs [from] and [to] and its [description].
 */
data class TariffBoxHeader(
    val title: String,
    val subtitle: String?,
    val icon: Painter?,
    val image: Painter?,
    val from: String?,
    val to: String?,
    val description: String?,
)

/**
 * The price part of a tariff box: the [price] with its [priceLabel] and [priceFootnote], a message
 * [icon] and the button of the fare's link.
 */
data class TariffBoxDetails(
    val price: String?,
    val priceLabel: String?,
    val priceFootnote: String?,
    val icon: Painter?,
    val linkButton: LinkButton?,
)

/** A button that opens a link: its [text], its drawable [icon] and what a tap does. */
data class LinkButton(val text: String?, @DrawableRes val icon: Int?, val onClick: () -> Unit)

/** A link shown as text, with an optional [icon] before it. */
data class TextLink(val text: String, val icon: Painter?, val onClick: () -> Unit)

/** The painter of the message icon named [iconName]; null without a name. */
@Composable
fun messageIconPainter(iconName: String?): Painter? = iconName?.let { painterResource(messageIconNameToResId(it)) }

/**
 * A box of one fare: the header messages, the [header], the [details] with the price and link
 * button, the text [link] and the footer messages. A [TariffBoxStyle.GROUPED] box has no margin of
 * its own.
 */
@Composable
fun ColumnScope.TariffBox(
    style: TariffBoxStyle = TariffBoxStyle.DEFAULT,
    headerMessages: List<MessageboxSmallConfig>,
    header: TariffBoxHeader,
    details: TariffBoxDetails,
    link: TextLink? = null,
    footerMessages: List<MessageboxSmallConfig>,
) {
    val theme = LocalNxtTheme.current
    val margin = if (style == TariffBoxStyle.GROUPED) 0.dp else 16.dp
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = margin)
            .border(1.dp, AppTheme.colors.surface.line.color, RoundedCornerShape(8.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        headerMessages.forEach { MessageboxSmall(it) }
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            header.image?.let { Icon(it, null, Modifier.size(32.dp), Color.Unspecified) }
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(header.title, Modifier.weight(1f, fill = false), theme.colors.text.primary, style = theme.typography.text.body.bold.style)
                    header.icon?.let { Icon(it, null, Modifier.size(16.dp), Color.Unspecified) }
                }
                header.subtitle?.let { Text(it, color = theme.colors.text.secondary, style = theme.typography.text.body.regular.style) }
                if (header.from != null || header.to != null) {
                    Text(
                        listOfNotNull(header.from, header.to).joinToString(" – "),
                        color = theme.colors.text.secondary,
                        style = theme.typography.text.caption.regular.style,
                    )
                }
                header.description?.let { Text(it, color = theme.colors.text.primary, style = theme.typography.text.body.regular.style) }
            }
        }
        TariffBoxDetailsRow(details)
        link?.let { TextLinkRow(it) }
        footerMessages.forEach { MessageboxSmall(it) }
    }
}

@Composable
private fun TariffBoxDetailsRow(details: TariffBoxDetails) {
    val theme = LocalNxtTheme.current
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Column(Modifier.weight(1f)) {
            details.priceLabel?.let { Text(it, color = theme.colors.text.secondary, style = theme.typography.text.caption.regular.style) }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                details.price?.let { Text(it, color = theme.colors.text.primary, style = theme.typography.text.headline.bold.style) }
                details.icon?.let { Icon(it, null, Modifier.size(16.dp), Color.Unspecified) }
            }
            details.priceFootnote?.let { Text(it, color = theme.colors.text.secondary, style = theme.typography.text.caption.regular.style) }
        }
        details.linkButton?.let { button ->
            OutlinedButton(onClick = button.onClick) {
                button.icon?.let { Icon(painterResource(it), null, Modifier.size(20.dp).padding(end = 4.dp)) }
                Text(button.text.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

@Composable
private fun TextLinkRow(link: TextLink) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = link.onClick).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        link.icon?.let { Icon(it, null, Modifier.size(16.dp)) }
        Text(link.text, textDecoration = TextDecoration.Underline, color = LocalNxtTheme.current.colors.text.primary)
    }
}

/**
 * A small message box: the icon and the text (whose head is marked bold), one line for a short
 * version; clickable when the config has a click action.
 */
@Composable
fun MessageboxSmall(config: MessageboxSmallConfig) {
    val click = config.onClickAction?.let { Modifier.clickable(onClick = it) } ?: Modifier
    Row(
        Modifier.fillMaxWidth().then(click),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        config.icon?.let { Icon(it, null, Modifier.size(20.dp), Color.Unspecified) }
        Text(
            AnnotatedString.fromHtml(config.text),
            Modifier.weight(1f),
            color = LocalNxtTheme.current.colors.text.primary,
            style = LocalNxtTheme.current.typography.text.body.regular.style,
            maxLines = if (config.shortVersion) 1 else Int.MAX_VALUE,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
