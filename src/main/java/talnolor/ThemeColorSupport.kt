package talnolor

import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** Material theme colours for Java code that holds colours as packed longs. */
object ThemeColorSupport {
    /**
     * The colour of content on [color] in the composition's Material theme: the matching "on"
     * colour for a theme colour, else the current content colour.
     */
    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun contentColorFor(color: Long): Long = contentColorFor(Color(color.toULong())).value.toLong()
}
