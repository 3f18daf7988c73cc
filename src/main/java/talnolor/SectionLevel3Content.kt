/*
 * Composable column content that shows a loading indicator inside a SectionBodyLayout given 0L.
 */
package talnolor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

val SectionLevel3Content: @Composable ColumnScope.() -> Unit = {
    SectionBodyLayout(0L) {
        LoadingIndicator()
    }
}
