/*
 * Composable section content that shows up to three message box groups (errors, warnings and
 * infos), each only while its State flag is true, and routes a click on an item to the matching
 * callback.
 */
package talnolor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import de.talnolor.utils.MessageBoxGroup

class SectionContent3(
    private val errors: ArrayList<MessageItem>,
    private val callbacks: TariffDetailsFragment,
    private val warnings: List<MessageItem>,
    private val infos: List<MessageItem>,
    private val showErrors: State<Boolean>,
    private val showWarnings: State<Boolean>,
    private val showInfos: State<Boolean>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        if (showErrors.value) {
            MessageBoxGroup(errors) {
                callbacks.showStaticReason(it)
            }
        }
        if (showWarnings.value) {
            MessageBoxGroup(warnings) {
                callbacks.showMessage(it)
            }
        }
        if (showInfos.value) {
            MessageBoxGroup(infos) {
                // Info clicks pass only the item's text, while the other two groups pass the whole
                // item.
                callbacks.showInfo(it.text)
            }
        }
    }
}
