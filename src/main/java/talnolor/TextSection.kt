package talnolor

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A section with a title, the lines of [items] below it and a text input bound to [state]; the
 * input writes back only a changed text ([TextBinding]).
 */
@Composable
fun TextSection(modifier: Modifier = Modifier, title: String, items: ItemList, state: TextState) {
    Column(modifier) {
        Text(title)
        for (item in items.items) {
            Text(item)
        }
        val binding = TextBinding(1, state)
        TextField(value = state.value, onValueChange = { binding(it) })
    }
}
