/*
 * Invoking it renders the stored composable lambda through ContentWrapper.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda

class ComposableContentLambda2(private val content: ComposableLambda) {
    @Composable
    operator fun invoke() {
        ContentWrapper(content)
    }
}
