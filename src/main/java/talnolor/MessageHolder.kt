package talnolor

import de.talnolor.model.Message

/**
 * Anything that carries a list of [Message]s to show, such as a location, a connection or a tariff
 * section.
 */
interface MessageHolder {
    val messages: List<Message>
}
