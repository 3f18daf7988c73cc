/*
 * True only for a non-null, non-empty list when the flag is exactly true.
 */
package talnolor

class NonEmptyTrueCombiner : Function2<List<*>?, Boolean?, Boolean> {
    override fun invoke(items: List<*>?, flag: Boolean?): Boolean {
        return items != null && items.isNotEmpty() && flag == true
    }
}
