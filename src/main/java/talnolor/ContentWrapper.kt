/*
 * Calls the composable lambda directly with the current composer and no changed flags set.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

/** Shows the given content. */
@Composable
fun ContentWrapper(content: ComposableLambda) {
    content(currentComposer, 0)
}
