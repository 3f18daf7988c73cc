package talnolor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** Binds [content] to the given [scope] as a composable without receiver. */
fun composableSlotLambda(
    content: @Composable ColumnScope.() -> Unit,
    scope: ColumnScope
): @Composable () -> Unit = {
    content(scope)
}
