/*
 * Click callback whose kind picks the action. Kind 0 passes a MessageItem to the
 * TariffDetailsFragment's handleMessageClick, and any other kind shows a FlyoutState on the
 * MapScreenFragment; a mismatched target or argument fails its cast.
 */
package talnolor

import de.talnolor.utils.handleMessageClick

class MessageClickHandler(
    private val target: BaseFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                val msgPresenter = argument as MessageItem
                (target as TariffDetailsFragment).handleMessageClick(msgPresenter)
            }
            else -> {
                val flyoutState = argument as FlyoutState
                (target as MapScreenFragment).showFlyout(flyoutState)
            }
        }
    }
}
