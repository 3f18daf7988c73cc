/*
 * Registers an autofill bounds listener, keyed by the layout node's semantics id, when the node is
 * not deactivated and its owner view has an autofill manager.
 */
package talnolor

import androidx.compose.ui.platform.AndroidComposeView

class ViewRegistrationAction(val node: AutofillNode) : () -> Unit {
   override fun invoke() {
      val layoutNode = requireLayoutNode(node)
      if (!layoutNode.isDeactivated) {
         (requireOwner(layoutNode) as AndroidComposeView).G?.let { autofillManager: HafAutofillManager ->
            autofillManager.boundsRegistry.listeners.register(
               layoutNode.semanticsId,
               AutofillBoundsUpdater(autofillManager, layoutNode)
            )
         }
      }
   }
}
