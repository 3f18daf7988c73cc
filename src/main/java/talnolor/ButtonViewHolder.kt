/*
 * Binds a list row whose view is a MaterialButton, showing a ChoiceDialogState node's text and
 * wiring its click handling.
 */
package talnolor

import android.view.View
import com.google.android.material.button.MaterialButton
import talnolor.DebugTree.DebugNode as ChoiceHolder
import talnolor.RuntimeInfoAdapter.NodeViewHolder as ViewHolder

class ButtonViewHolder(view: View) : ViewHolder(view) {
    override fun bind(node: ChoiceHolder) {
        // Any other node type leaves the button's text and listener as they were.
        if (node is ChoiceDialogState) {
            val button = itemView as MaterialButton
            button.text = node.text
            button.setOnClickListener(
                DialogOrMailClickListener(0, button, node)
            )
        }
    }
}
