@file:JvmName("HeadlinePreviews")

package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.talnolor.android.R

/** The icon the headline previews show. */
@Composable
fun previewIcon(): HeadlineIcon = HeadlineIcon(R.drawable.haf_ic_connection)

/** The text style the headline previews show: a bold 20 sp headline. */
@Composable
fun previewStyle(): TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)

/** The look in which headline previews are drawn: the [background] behind them. */
data class HeadlineTheme(val background: Color)

/** The composition locals of the headline previews. */
object HeadlineLocals {
    /** The current headline theme; a white background when none is provided. */
    @JvmField
    val theme = staticCompositionLocalOf { HeadlineTheme(Color.White) }
}

/** Draws the preview [content] on the [theme]'s background, with [theme] provided as the current one. */
@Composable
fun themedPreview(modifier: Modifier = Modifier, theme: HeadlineTheme, content: @Composable () -> Unit) {
    CompositionLocalProvider(HeadlineLocals.theme provides theme) {
        Box(modifier.background(theme.background)) {
            content()
        }
    }
}
