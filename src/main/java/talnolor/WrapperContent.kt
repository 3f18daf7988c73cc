/*
 * Composable showing a ConnectionSummary, with a null title or subtitle replaced by an empty
 * string and drawable passed through unchanged.
 */
package talnolor

import androidx.compose.runtime.Composable

class WrapperContent(val title: String?, val subtitle: String?, val drawable: String?) {

    @Composable
    operator fun invoke(scope: WrapperScope) {
        ConnectionSummary(
            trainNumber = title ?: "",
            `class` = subtitle ?: "",
            drawable = drawable,
        )
    }
}
