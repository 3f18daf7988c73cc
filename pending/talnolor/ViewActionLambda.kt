/*
 * Runs one of three actions chosen by kind: 0 returns the connection distance text view, 1 builds
 * an SpfViewModel from the fragment's application and service, and any other value clicks the
 * first clickable view found below a root view.
 */
package talnolor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.common.R
import de.talnolor.ui.view.ConnectionTravelInfoView

class ViewActionLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Callback {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return ((target as ConnectionTravelInfoView)).findViewById<TextView?>(R.id.text_connection_distance)
            }
            1 -> {
                val fragment = target as SpfFragment
                return SpfViewModel(fragment.requireActivity().application, fragment.spfService.value)
            }
            else -> {
                val root = target as View
                var result: View? = null

                // A root that is not a ViewGroup is never searched or clicked, and the root itself
                // is never tested.
                val vg = (root as? ViewGroup)
                if (vg != null) {
                    // Depth-first walk over all descendants until the first clickable view
                    var iterator: Iterator<Any?> = ViewGroupChildIterator(vg)
                    // Stack of parent iterators to resume after a subtree ends; popping stops at
                    // the first one with items left or when the stack is empty.
                    val queue = ArrayList<Iterator<Any?>>()
                    while (iterator.hasNext()) {
                        val current = iterator.next()
                        @Suppress("UNCHECKED_CAST")
                        val descIter = ChildIteratorSelector.instance.invoke(current) as Iterator<Any?>?
                        if (descIter != null && descIter.hasNext()) {
                            queue.add(iterator)
                            iterator = descIter
                        } else {
                            while (!iterator.hasNext() && !queue.isEmpty()) {
                                iterator = CollectionsUtils.last(queue) as Iterator<Any?>
                                ListHelper.removeLast(queue)
                            }
                        }
                        // A view is tested after its subtree has been entered, so a parent comes
                        // before its children: for children A (holding A1) and B, the order is A,
                        // A1, B.
                        if ((current as View).isClickable) {
                            result = current
                            break
                        }
                    }
                    result?.performClick()
                }
                return UnitResult.instance
            }
        }
    }
}
