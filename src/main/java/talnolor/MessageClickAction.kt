/*
 * Click callback that passes each tapped message item to the tariff details fragment's
 * handleMessageClick.
 */
package talnolor

import de.talnolor.utils.handleMessageClick

class MessageClickAction(private val fragment: TariffDetailsFragment) : (MessageItem) -> Unit {
    override fun invoke(msgPresenter: MessageItem) {
        fragment.handleMessageClick(msgPresenter)
    }

}
