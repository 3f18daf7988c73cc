/*
 * Supplies the push delay minute options by reading the integer array resource again on every
 * call.
 */
package talnolor

import de.talnolor.android.R

class PushDelayMinutesSupplier(private val owner: PushDelayOwner) :
    Function0<IntArray?> {
    override fun invoke(): IntArray {
        return this.owner.getResources().getIntArray(R.array.haf_push_delay_minutes_array)
    }
}
