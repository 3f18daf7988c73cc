package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The current value of a property inside a composition, as [CyclingStateHolder.getValue] observes it. */
@Suppress("UNCHECKED_CAST")
val <T> CyclingStateHolder<T>.value: T
    @Composable get() = getValue(currentComposer) as T

/** The current value of a property, observed by the calling composition. */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T> CyclingStateHolder<T>.collectAsState(): T = getValue(currentComposer) as T

/** The current value of a property, observed by the calling composition. */
@Suppress("UNCHECKED_CAST")
val <T> CyclingStateHolder<T>.current: T
    @Composable get() = getValue(currentComposer) as T
