/*
 * Gives the "Action Text" signet property a composed state: a RefObject holding the current
 * actionText value.
 */
package talnolor

import androidx.compose.runtime.Composable

class ActionTextElement(name: String) : SignetPropertyBase(name) {

    @Composable
    override fun rememberState(): ExtraMarker {
        val rV = RefObject(actionTextProperty.current)
        return rV
    }


    companion object {
        val ACTION_TEXT = ActionTextElement("Action Text")

        /**
         * Must come after ACTION_TEXT, which it reads, because companion properties initialize in
         * declaration order.
         */
        val actionTextProperty = ACTION_TEXT.getStringProperty("actionText")
    }
}
