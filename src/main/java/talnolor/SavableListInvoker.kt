/*
 * Wraps a function that builds a savable list, checks each item against the SaverScope, and
 * returns null for an empty list, otherwise an ArrayList copy.
 */
package talnolor

import androidx.compose.runtime.saveable.SaverScope

class SavableListInvoker(private val function: (SaverScope, Any?) -> List<Any?>) : (SaverScope, Any?) -> Any? {

    override fun invoke(restoreContext: SaverScope, `object`: Any?): Any? {
        val list = function(restoreContext, `object`)

        for (item in list) {
            // Nulls are skipped; the first unsavable item aborts with IllegalArgumentException.
            if (item != null && !restoreContext.canBeSaved(item)) {
                throw IllegalArgumentException("item can't be saved")
            }
        }

        return if (list.isEmpty()) null else ArrayList(list)
    }
}
