package talnolor

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable

/**
 * Makes infinite repeatable specs for Java callers ([StateFactoryKt]): the spec's start offset is
 * a Kotlin value class, so Java cannot call its constructor.
 */
object InfiniteSpecs {
    /** Repeats [animation] forever in [repeatMode], starting at once. */
    @JvmStatic
    fun <T> repeatForever(animation: DurationBasedAnimationSpec<T>, repeatMode: RepeatMode): InfiniteRepeatableSpec<T> =
        infiniteRepeatable(animation, repeatMode)
}
