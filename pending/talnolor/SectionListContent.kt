/*
 * Lays out a section body in a fixed order: a header line built from journeys and stops, a
 * divider, one composable per section item chosen by its type, then the footer messages and the
 * expand control, each in its own spacer. Stop clicks from the header, buttons and footer all go
 * to onStopClick. Only Button items get a tap handler; Icon and Empty items get remembered no-op
 * lambdas, so the same instances are kept across recompositions.
 */
package talnolor

import de.talnolor.model.LocationRef
import de.talnolor.utils.Text
import de.talnolor.utils.get

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class SectionListContent(
    private val sections: List<SectionItem>,
    private val journeys: List<LocationRef>,
    private val stops: List<MessageItem>,
    private val onStopClick: (stop: MessageItem) -> Unit,
    private val headerState: HeaderState,
    private val onIndexClick: (index: Int) -> Unit,
    private val footerItems: List<MessageItem>,
    private val selectedIndex: Int?,
    private val isExpanded: Boolean,
    private val onExpand: () -> Unit,
) : @Composable BodyScope.() -> Unit {

    @Composable
    override fun invoke(scope: BodyScope) = with(scope) {
        SectionHeader {
            SectionHeaderLine(journeys, stops, onStopClick, headerState)
        }

        SectionSpacer {
            SectionDivider()
        }

        // For buttons, the styled label is reduced to its plain string and wrapped as
        // Text.FromString; a null at any step leaves the label null.
        sections.forEachIndexed { index, it ->
            when (it) {
                is SectionItem.Text -> SectionText(text = it.text, style = it.style)
                is SectionItem.Button -> SectionButton(
                    it.icon,
                    it.title,
                    it.subtitle,
                    it.primaryText,
                    it.primaryDetail,
                    it.secondaryTitle,
                    it.secondaryIcon,
                    it.secondaryText,
                    it.secondaryDetail,
                    it.badge,
                    it.badgeDetail,
                    it.contentDescription,
                    it.label?.styledText?.get()?.string?.let { label -> Text.FromString(label) },
                    it.details,
                    it.accessory,
                    it.footnote,
                    it.messages,
                    it.infoMessages,
                    onStopClick,
                ) {
                    // index counts every item in sections, not just buttons, so in [Text, Button]
                    // the button reports 1.
                    onIndexClick(index)
                }
                is SectionItem.Icon -> SectionIcon(
                    it.icon,
                    it.title,
                    it.subtitle,
                    remember { {} },
                    remember { {} },
                )
                is SectionItem.Empty -> SectionEmpty(
                    it.icon,
                    it.title,
                    it.subtitle,
                    it.startText,
                    it.endText,
                    remember { {} },
                )
            }
        }
        SectionSpacer {
            SectionFooter(items = footerItems, onStopClick)
        }
        SectionSpacer {
            // selectedIndex may be null and is passed through unchanged.
            SectionExpand(selectedIndex = selectedIndex, expanded = isExpanded, onExpand = onExpand)
        }
    }
}
