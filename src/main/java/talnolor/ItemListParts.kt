package talnolor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Lays out the list's items one below the other. */
@Composable
fun ListContainer(scope: ColumnScope, content: @Composable () -> Unit) {
    Column { content() }
}

/** One list item, shown as its text. */
@Composable
fun ItemListContent(index: Int, item: Any) {
    Text(item.toString())
}
