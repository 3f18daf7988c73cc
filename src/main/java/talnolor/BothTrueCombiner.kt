/*
 * Combines two nullable flags; null counts as false, so the result is never null.
 */
package talnolor

class BothTrueCombiner : Function2<Boolean?, Boolean?, Boolean?> {
    override fun invoke(first: Boolean?, second: Boolean?): Boolean {
        return java.lang.Boolean.TRUE == first && java.lang.Boolean.TRUE == second
    }
}
