/*
 * Scoped composable body that may draw a header titled from the from, to and useFixedSize values
 * and, while detailsExpanded is true, lists detailsMessages in a MessageBoxGroup whose clicks go
 * to the fragment. Reading detailsExpanded.value during composition ties the message list to that
 * state.
 */
package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import de.talnolor.utils.MessageBoxGroup

class SectionContent2(
    private val isDetails: Boolean,
    private val detailsMessages: List<MessageItem>,
    private val fragment: TariffDetailsFragment,
    private val from: String?,
    private val to: String?,
    private val useFixedSize: String?,
    private val detailsExpanded: State<Boolean>,
) : (SectionScope, Composer, Int) -> Unit {

    override fun invoke(colscope: SectionScope, composer: Composer, int: Int) {
        var dirty = int
        // The composer is asked only when the caller has not already reported the scope: 4 if it
        // changed, 2 if not.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(colscope)) 4 else 2
        }
        // For example, incoming 16 with an unchanged scope gives dirty 18, so a skipping composer
        // jumps to the group end.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(1369783875)
            if (isDetails) {
                SectionHeader(
                    colscope,
                    0L,
                    rememberComposable(-485734137, SectionTitleContent(from, to, useFixedSize), composer),
                    composer,
                    dirty and 0xe or 0x180
                )
            }
            composer.endReplaceGroup()

            if (detailsExpanded.value) {
                composer.startReplaceGroup(5004770)
                val fragmentChanged = composer.changedInstance(fragment)
                var onMessageClickListener = composer.rememberedValue()
                // The listener is rebuilt only on first composition or when the fragment instance
                // differs, so other recompositions reuse the same bound reference.
                if (fragmentChanged || onMessageClickListener == Composer.Empty) {
                    onMessageClickListener = fragment::onTalnolorMessageClicked
                    composer.updateRememberedValue(onMessageClickListener)
                }
                composer.endReplaceGroup()
                @Suppress("UNCHECKED_CAST")
                MessageBoxGroup(
                    colscope,
                    detailsMessages,
                    onMessageClickListener as (Any?) -> Any?,
                    composer,
                    dirty and 0xe,
                    0
                )
            }
        }
    }
}
