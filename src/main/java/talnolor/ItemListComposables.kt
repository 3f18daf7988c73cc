package talnolor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Helper functions to combine [ListContainer] and [ItemList] to display those list elements.
 */
object ItemListComposables {

    @Composable
    @JvmStatic
    @Suppress("FunctionNaming")
    fun ColumnScope.ItemList(items: ArrayList<Any>) {
        // An empty list draws nothing, not even an empty ListContainer.
        if (items.isNotEmpty()) {
            ListContainer(this) {
                // Each item is passed its position in the list.
                items.forEachIndexed { index, item -> ItemListContent(index, item) }
            }
        }
    }
}
