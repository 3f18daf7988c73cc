package talnolor

import de.talnolor.model.Message

/**
 * Reads a journey's attribute code: comma-separated attribute codes, each given as a message
 * headed by its code.
 */
object AttributeParser {
    fun parse(code: String): List<Message> =
        code.split(',').map { it.trim() }.filter { it.isNotEmpty() }.map { Message(head = it) }
}
