/*
 * Click handler whose action depends on kind. Kind 0 passes a MessageItem to the host fragment's
 * message click handling, and any other kind opens the given URL string in a ticket web screen.
 * Both paths return Unit.
 */
package talnolor

import de.talnolor.ticketing.web.TicketWebFactory
import de.talnolor.utils.handleMessageClick

public class MessageClickHandler3(public val kind: Int, public val target: Any) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val msgPresenter = value as MessageItem
                val fragment = target as MessageHostFragment
                fragment.handleMessageClick(msgPresenter)
                Unit
            }
            else -> {
                val url = value as String
                val owner = target as BaseFragment
                // Only the URL is filled in; the title is empty and every other argument is null.
                val direction = TicketWebFactory.TicketWebScreenFactory.create(url, "", null, null, null, null, null)
                owner.navigation.navigate(direction, 7)
                Unit
            }
        }
    }
}
