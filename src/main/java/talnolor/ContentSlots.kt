package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf

/**
 * Holds composable contents that [Content] shows in the order they were added.
 */
class ContentSlots {
    /**
     * A snapshot state list, so adding content recomposes readers of Content.
     */
    private val contentLambdas = mutableStateListOf<@Composable (SlotScope) -> Unit>()

    fun addContent(item: SlotItem, action: () -> Unit) {
        contentLambdas.add { SlotItemContent(item, action) }
    }

    @Composable
    fun Content(scope: SlotScope) {
        // Indexed loop over the live size, so items added meanwhile are drawn in insertion order.
        for (index in 0 until contentLambdas.size) {
            contentLambdas[index](scope)
        }
    }
}
