/*
 * Reports whether a touch lands on a view tagged to pass touches through. The tree is searched
 * depth first, children before their parent, and true is returned for the first tagged view whose
 * on-screen bounds contain the raw event point.
 */
package talnolor

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import de.talnolor.android.R

object TouchPassThroughUtils {

    @JvmStatic
    fun hitsPassThrough(view: View, event: MotionEvent): Boolean {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                if (hitsPassThrough(view.getChildAt(i), event)) {
                    return true
                }
            }
        }

        if (view.getTag(R.id.tag_pass_touches_through) != null) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]

            // All four edges are exclusive. For a view at screen x=100 with width 50, only rawX
            // values 101 through 149 count as hits.
            return (event.rawX.toInt() > x && event.rawX.toInt() < x + view.width &&
                event.rawY.toInt() > y && event.rawY.toInt() < y + view.height)
        }

        return false
    }
}
