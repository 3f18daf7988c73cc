/*
 * A two-argument function whose behavior is fixed by kind: kind 0 joins a list of strings with no
 * separator and ignores the first argument; any other kind reports whether the flag is true and
 * the location is non-null, not to refine and map-selectable.
 */
package talnolor

import android.content.Context
import de.talnolor.model.Location2

class KindDispatcher(
    private val kind: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any? {
        return when (kind) {
            0 -> (a as Context?).let {
                (b as List<String>).joinToString("")
            }
            else -> (a as Boolean?).let {
                (b as Location2?).let {
                    a == true &&
                            b != null &&
                            !b.isToRefine &&
                            b.isMapSelectable
                }
            }
        }
    }
}
