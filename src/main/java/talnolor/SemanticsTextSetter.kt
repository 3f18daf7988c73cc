/*
 * Builds a semantics block that sets the content description to the given text.
 */
package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal fun SemanticsTextSetter(
    text: String
): SemanticsPropertyReceiver.() -> Unit {
    return {
        contentDescription = text
    }
}
