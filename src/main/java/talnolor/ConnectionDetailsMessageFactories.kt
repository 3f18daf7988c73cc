package talnolor

import de.talnolor.model.ProductItem
import de.talnolor.model.TariffFare

/*
 * The message factories of the connection details: each hands out the messages that one container
 * of the [ConnectionDetailsViewModel] shows for a section or a stop. The factories taking a kind
 * were merged into lambda groups; the details pass kind 1.
 */

private fun messagesOf(config: MessageHolderConfig?, holder: MessageHolder): List<MessageItem> =
    config?.let { MessageFilter(it).filter(holder) }.orEmpty()

/** The info icon at a stop: the first icon message of its location in the location-info container. */
class InfoIconMessageFactory(val kind: Int, val viewModel: ConnectionDetailsViewModel) : (TariffFare) -> MessageItem? {
    override fun invoke(stop: TariffFare): MessageItem? =
        messagesOf(viewModel.connectionLocationInfo, stop.location).firstOrNull { it.type == MessageType.ICON }
}

/** The messages above a section: those of the section-header container. */
class HeaderMessageFactory(val kind: Int, val viewModel: ConnectionDetailsViewModel) : (ProductItem) -> List<MessageItem> {
    override fun invoke(section: ProductItem): List<MessageItem> = messagesOf(viewModel.connectionSectionHeader, section)
}

/** The messages below a section: those of the section-footer container. */
class FooterMessageFactory(val kind: Int, val viewModel: ConnectionDetailsViewModel) : (ProductItem) -> List<MessageItem> {
    override fun invoke(section: ProductItem): List<MessageItem> = messagesOf(viewModel.connectionSectionFooter, section)
}

/** The messages at the start or end stop of a section: those of its location in the location container. */
class StartDestinationMessageFactory(val kind: Int, val viewModel: ConnectionDetailsViewModel) : (TariffFare) -> List<MessageItem> {
    override fun invoke(stop: TariffFare): List<MessageItem> = messagesOf(viewModel.connectionLocation, stop.location)
}

/** The messages at a stop a section passes: those of its location in the section-location container. */
class StopMessageFactory(val viewModel: ConnectionDetailsViewModel) : (TariffFare) -> List<MessageItem> {
    override fun invoke(stop: TariffFare): List<MessageItem> = messagesOf(viewModel.connectionSectionLocation, stop.location)
}

/** The info message at a stop a section passes: the first message of its location in the location-info container. */
class StopInfoMessageFactory(val viewModel: ConnectionDetailsViewModel) : (TariffFare) -> MessageItem? {
    override fun invoke(stop: TariffFare): MessageItem? = messagesOf(viewModel.connectionLocationInfo, stop.location).firstOrNull()
}
