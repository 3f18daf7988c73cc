/*
 * Keeps a singly linked chain of text field values, newest at head, capped by the total length of
 * stored text.
 */
package talnolor

internal class TextHistory(
    private val maxLength: Int = 100000
) {

    private var head: Node? = null

    private var pending: Node? = null

    private var totalLength = 0

    private var lastTime: Long? = null

    var changed = false

    class Node(
        var previous: Node?,
        var value: TextFieldValue?
    )

    /**
     * Adds a node only when the text differs from the head's; a value with the same text replaces
     * the head's value in place.
     */
    fun push(value: TextFieldValue) {
        changed = false

        if (value == this.head?.value)
            return

        if (value.text.text == this.head?.value?.text?.text) {
            this.head?.let { this.head!!.value = value }
            return
        }

        this.head = Node(previous = this.head, value = value)

        pending = null

        totalLength += value.text.text.length

        if (totalLength <= maxLength)
            return

        // drop the oldest entry once the stored text exceeds the limit
        var curr = this.head
        /**
         * Walks to the second-oldest node and cuts off the oldest, one node per push: with
         * maxLength 10, pushing texts of length 6 then 6 makes the total 12, so the first is
         * dropped and the total becomes 6.
         */
        while (curr?.previous?.previous != null)
            curr = curr.previous
        totalLength -= curr?.previous?.value?.text?.text?.length ?: 0
        curr?.previous = null
    }
}
