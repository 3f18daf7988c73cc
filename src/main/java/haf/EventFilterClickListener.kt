package haf

import android.view.View
import de.talnolor.android.events.R
import de.talnolor.events.EventFilterBar

/**
 * Click listener of the buttons of an [EventFilterBar] (case 2, the only one the bar uses): a
 * button with a group id tells the bar's [EventFilterBar.CategorySelectListener] that group, the
 * "all events" button (no id) that the selection was reset.
 */
class EventFilterClickListener(private val case: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        if (case != 2) return
        val listener = (target as EventFilterBar).categorySelectListener ?: return
        val groupId = view.getTag(R.id.tag_event_group_id) as String?
        if (groupId != null) listener.onCategorySelected(groupId) else listener.onCategoryReset()
    }
}
