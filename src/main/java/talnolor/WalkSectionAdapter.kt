/*
 * List adapter with one row per navigation element of the walk section. Each row shows its element
 * in a navigation line view, with the bottom divider on and the info view hidden.
 */
package talnolor

import android.view.View

import de.talnolor.android.R
import de.talnolor.model.Section
import de.talnolor.ui.view.IVNavigationLineView

public class WalkSectionAdapter(public val walkSection: Section) : ItemAdapter(R.layout.haf_view_navigate_walk_simple) {
    override fun bindView(position: Int, view: View) {
        val lineView = view.findViewById<IVNavigationLineView>(R.id.haf_kids_navigate_walk_line_view)
        lineView.setShowBottomDivider(true)
        // The element list is read again on every bind, so position must stay below its current
        // size, which getItemCount reports.
        val navigationElement = walkSection.navigation.elements[position]
        lineView.setNavigationElement(navigationElement, "NavigateNavigationElement", null)
        lineView.infoView.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return walkSection.navigation.elements.size
    }
}
