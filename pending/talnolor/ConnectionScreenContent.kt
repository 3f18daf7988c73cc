/*
 * Builds a connection screen by making two content pieces and passing them, with the scope, to
 * o38.f. The first piece is a ConnectionScreenHeader made from the journey and request models. The
 * second is a ConnectionScreenBody made from every other constructor value. Each piece is wrapped
 * by gx0.b with its own fixed key.
 */
package talnolor

import de.talnolor.model.JourneyModel
import de.talnolor.model.RequestModel
import de.talnolor.utils.Text
import de.talnolor.utils.UiText

class ConnectionScreenContent(
    val journeyModel: JourneyModel,
    val requestModel: RequestModel,
    val filterState: FilterState,
    val items: ArrayList<*>,
    val sections: List<SectionItem>,
    val header: SectionLabel,
    val selectedSection: SectionItem,
    val onSelect: c54<in SectionItem, c5d>,
    val footers: List<SectionItem>,
    val footer: SectionLabel,
    val pinnedSection: SectionItem,
    val extras: List<SectionItem>,
    val title: String,
    val subtitle: String,
    val theme: ScreenTheme,
    val emptyText: UiText,
    val options: List<SectionItem>,
    val textSource: Text.FromString,
    val actions: ScreenActions,
    val onRetry: a54<c5d>
) : r54<t38, p31, Int, c5d> {

    override fun invoke(scope: t38, composer: p31, changed: Int): c5d {
        var flags = changed
        // If bits 1 and 2 of changed are both clear, flags gains 4 when composer.K(scope) is true
        // and 2 otherwise; for example, changed 0 with K true gives 4.
        if ((flags and 6) == 0) {
            flags = flags or if (composer.K(scope)) 4 else 2
        }
        // The w() branch is taken only when flags masked with 0x13 equals exactly 18 and
        // composer.s() is true; flags 4 masks to 0, so the content is built.
        if ((flags and 0x13) == 18 && composer.s()) {
            composer.w()
        } else {
            val ex = gx0.b(-327099590, ConnectionScreenHeader(journeyModel, requestModel), composer)
            // Only bits 1 to 3 of flags are passed on, combined with the fixed bits 0xd80.
            o38.f(
                scope, null, ex,
                gx0.b(
                    736089019,
                    ConnectionScreenBody(
                        filterState, items, sections, header, selectedSection, onSelect,
                        footers, footer, pinnedSection, extras, title, subtitle, theme,
                        emptyText, options, textSource, actions, onRetry
                    ),
                    composer
                ),
                composer, (flags and 0xe) or 0xd80
            )
        }
        return c5d.a
    }
}
