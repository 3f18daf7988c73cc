/*
 * Returns true when no entry of the array is set, stopping at the first true entry; an empty array
 * yields true.
 */
package talnolor

import de.talnolor.utils.livedata.BitOperationLiveData

class AllBitsClearOperator : BitOperationLiveData.BitOperator {
    override fun bitOperation(bits: BooleanArray): Boolean {
        var allClear = true
        var i = 0
        while (true) {
            if (i >= bits.size) {
                break
            }
            if (bits[i]) {
                allClear = false
                break
            }
            i++
        }
        return allClear
    }
}
