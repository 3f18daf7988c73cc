package talnolor

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Text fields of the app's forms. */
object TextFieldViews {
    /** A read-only field showing [value] under its [label]. */
    @JvmStatic
    @Composable
    fun textField(modifier: Modifier = Modifier, value: Float?, label: String?) {
        OutlinedTextField(
            value = value?.toString().orEmpty(),
            onValueChange = {},
            modifier = modifier,
            readOnly = true,
            label = label?.let { { Text(it) } },
        )
    }
}
