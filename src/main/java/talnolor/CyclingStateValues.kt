package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The current value of a property inside a composition, as [CyclingStateHolder.getValue] observes it. */
@Suppress("UNCHECKED_CAST")
val <T> CyclingStateHolder<T>.value: T
    @Composable get() = getValue(currentComposer) as T
