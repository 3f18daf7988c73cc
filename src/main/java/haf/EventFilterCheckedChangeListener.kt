package haf

import android.widget.RadioGroup
import de.talnolor.android.events.R
import de.talnolor.events.EventFilterBar

/**
 * Keeps the [bar]'s selected group in step with its checked button (the button's group id, null
 * for "all events") and tells the bar's [EventFilterBar.FilterChangeListener].
 */
class EventFilterCheckedChangeListener(private val bar: EventFilterBar) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val button = group.findViewById<android.view.View>(checkedId) ?: return
        val groupId = button.getTag(R.id.tag_event_group_id) as String?
        bar.selectedGroupId = groupId
        bar.filterChangeListener?.onFilterChanged(groupId)
    }
}
