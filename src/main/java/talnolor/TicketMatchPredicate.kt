/*
 * Tells whether owner's candidate equals the item selected in its current state.
 */
package talnolor

class TicketMatchPredicate(
    val owner: SelectionModel
) : Function0<Boolean> {
    override fun invoke(): Boolean = this@TicketMatchPredicate.owner.candidate == owner.state.value?.selection?.item
}
