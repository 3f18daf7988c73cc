/*
 * Picks tariff messages for either a connection or a tariff container, then drops those whose
 * display mode is ICON.
 */
package talnolor

import de.talnolor.model.Connection
import de.talnolor.utils.getMessagesForContainer

class IconFreeMessageFilter(
    val viewModel: FareOverviewViewModel,
    val connectionContext: String,
    val tariffContext: String
) : Function3<Boolean?, Connection?, TariffContainer?, List<*>> {
    override fun invoke(isMatching: Boolean?, connection: Connection?, tariffContainer: TariffContainer?): List<*> {
        val repository = viewModel.tariffRepository
        // Only an explicit true selects the connection's tariff with connectionContext; false and
        // null both use the container with tariffContext, and a null connection passes a null
        // tariff.
        val messages = if (isMatching == true) {
            repository.getMessagesForContainer(connection?.tariff, connectionContext)
        } else {
            repository.getMessagesForContainer(tariffContainer, tariffContext)
        }
        return messages.filterNot { it.displayMode == MessageDisplayMode.ICON }
    }
}
