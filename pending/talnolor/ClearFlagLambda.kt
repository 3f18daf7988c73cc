/*
 * Clears the holder's flag, calling the setter only while the flag is set.
 */
package talnolor

object ClearFlagLambda : Function1<StateHolder3, Unit> {
    override fun invoke(holder: StateHolder3) {
        if (holder.isFlagged()) {
            holder.setFlagged(false)
        }
    }
}
