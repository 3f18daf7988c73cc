package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A section body: [content] in a padded column on [background] (a packed colour; 0 is transparent). */
@Composable
fun SectionBodyLayout(background: Long, content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().background(Color(background.toULong())).padding(horizontal = 16.dp, vertical = 8.dp)) {
        content()
    }
}

/** The text of a section body. */
@Composable
fun SectionText(text: CharSequence) {
    androidx.compose.material3.Text(text.toString())
}
