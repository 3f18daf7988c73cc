package talnolor

import androidx.compose.runtime.Composer

/**
 * Content drawn from a value with the sizes, parameters and insets of the screen it is shown in.
 */
fun interface ContentAction {
    fun Content(
        value: Any?,
        maxWidth: Any?,
        params: Any?,
        bottomSheetWidth: Any?,
        windowInsets: Any?,
        screenWidthDp: Number,
        key: Any?,
        composer: Composer?,
        changed: Int
    )
}
