/*
 * Compose modifier node that forwards key events and preview key events to optional, replaceable
 * handlers; when a handler is missing it returns false, so the event is not consumed.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierNode

class KeyEventModifierNode(
   var onKeyEvent: ((KeyEvent) -> Boolean)? = null,
   var onPreviewKeyEvent: ((KeyEvent) -> Boolean)? = null
) : Modifier.Node(), KeyInputModifierNode {
   override fun onKeyEvent(event: KeyEvent): Boolean = onKeyEvent?.invoke(event) ?: false
   override fun onPreKeyEvent(event: KeyEvent): Boolean = onPreviewKeyEvent?.invoke(event) ?: false
}
