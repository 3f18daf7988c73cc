/*
 * Shows event categories as a radio group. The group comes from a layout that already holds an
 * "all events" button. setEventGroups rebuilds the whole bar: each non-null group gets a divider
 * and a radio button tagged with its group id. Button clicks go to a shared
 * EventFilterClickListener and checked changes to an EventFilterCheckedChangeListener, and both
 * are given this bar. The button for selectedGroupId is checked again after the rebuild.
 */
package de.talnolor.events;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.talnolor.android.events.R;
import de.talnolor.data.request.events.EventGroup;
import de.talnolor.utils.EventResourceProvider;
import de.talnolor.utils.ViewUtils;

import haf.EventFilterCheckedChangeListener;
import haf.EventFilterClickListener;

import java.util.Collection;

public class EventFilterBar extends FrameLayout {

    public static final int NO_SELECTION = 0;

    public interface FilterChangeListener {
        void onFilterChanged(String groupId);
    }

    public interface CategorySelectListener {
        void onCategorySelected(String groupId);
        void onCategoryReset();
    }

    public RadioGroup categoryGroup;
    public FilterChangeListener filterChangeListener;
    public CategorySelectListener categorySelectListener;

    public String selectedGroupId;

    public EventFilterClickListener clickListener = new EventFilterClickListener(2, this);

    public EventFilterBar(Context context, AttributeSet attrs) {
        // NO_SELECTION, which is 0, is passed as the default style attribute.
        super(context, attrs, NO_SELECTION);
    }

    public void setCategorySelectListener(CategorySelectListener categorySelectListener) {
        this.categorySelectListener = categorySelectListener;
    }

    public void setEventGroups(Collection<EventGroup> eventGroups) {
        // Clears the previous bar so that repeated calls replace the buttons instead of adding to
        // them.
        removeAllViews();

        // Inflated without attaching, then added as the bar's only child at the end.
        this.categoryGroup = (RadioGroup) LayoutInflater.from(getContext()).inflate(R.layout.haf_event_category_selection, this, false);

        // -1 means no button matches selectedGroupId.
        int selectedViewId = -1;
        for (EventGroup group: eventGroups) {
            if (group != null) {
                categoryGroup.addView(LayoutInflater.from(getContext()).inflate(R.layout.haf_divider_horizontal_indent_big, this, false));

                RadioButton filterButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.haf_button_event_radiobutton, this, false);
                filterButton.setText(group.getName());
                Drawable leftDrawable = EventResourceProvider.getFilterIcon(getContext(), group);
                // Sets the left icon for the group and keeps the existing right drawable, which is
                // index 2 in the compound drawables array.
                filterButton.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null,
                        filterButton.getCompoundDrawables()[2], null);
                filterButton.setOnClickListener(clickListener);
                filterButton.setTag(R.id.tag_event_group_id, group.getId());
                // Each button needs a unique id so that RadioGroup.check can select it.
                filterButton.setId(ViewUtils.generateViewId());
                filterButton.setContentDescription(getContext().getString(R.string.haf_descr_events_category, filterButton.getText()));
                categoryGroup.addView(filterButton);

                int viewId = filterButton.getId();
                // With a null selectedGroupId nothing matches, and no button is checked here.
                if (group.getId().equals(selectedGroupId)) {
                    selectedViewId = viewId;
                }
            }
        }

        RadioButton allButton = (RadioButton) categoryGroup.findViewById(R.id.radio_all_events);
        allButton.setOnClickListener(clickListener);
        // A null tag marks the "all events" button as not tied to any group.
        allButton.setTag(R.id.tag_event_group_id, null);

        // Set before check, so the check that restores the selection also notifies this listener.
        categoryGroup.setOnCheckedChangeListener(new EventFilterCheckedChangeListener(this));

        if (selectedViewId != -1) {
            categoryGroup.check(selectedViewId);
        }

        addView(categoryGroup);
    }

    public void setOnFilterChangeListener(FilterChangeListener filterChangeListener) {
        this.filterChangeListener = filterChangeListener;
    }
}
