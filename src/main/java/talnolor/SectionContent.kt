/*
 * Composable that emits a title entry into the column scope and, only when content is non-null, a
 * separator followed by an action entry wrapping it.
 */
package talnolor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class SectionContent(val title: String, val content: (() -> Unit)?) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        ComposeBoxLayout.entry(scope, 0L, SectionTitleContent(title))
        content?.let {
            ComposeBoxLayout.entry(scope, 0L, SectionSingletons.separatorContent)
            ComposeBoxLayout.entry(scope, 0L, SectionActionContent(it))
        }
    }
}
