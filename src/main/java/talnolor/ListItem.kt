package talnolor

import android.graphics.drawable.Drawable
import talnolor.TreeAdapter.ChoiceHolder

/**
 * A row of a list of the user's items (alerts, reminders, ...) holding [value]: what the row
 * shows (texts, icon, action) and how it behaves (clickable, removable, ...). [type] is the row's
 * view type. The adapter's diff asks [areItemsTheSame] and [areContentsTheSame].
 */
abstract class ListItem<T>(type: Int, val value: T) : ChoiceHolder(type) {
    abstract val title: String?
    abstract val subtitle: String?
    abstract val secondaryText: CharSequence?

    /** A View visibility constant for the secondary text. */
    abstract val secondaryTextVisibility: Int
    abstract val details: String?
    abstract val icon: Drawable?

    /** The text read by screen readers for the whole row. */
    abstract val description: String?
    abstract val isHighlighted: Boolean
    abstract val isExpandable: Boolean
    abstract val priority: Int
    abstract val isSelectable: Boolean
    abstract val isClickable: Boolean
    abstract val action: CharSequence?
    abstract val isRemovable: Boolean

    /** A View visibility constant for the action view. */
    abstract val actionViewType: Int

    /** An icon resource shown beside the row, 0 for none. */
    abstract val extraIconResId: Int
    abstract val isDeleteButtonVisible: Boolean

    /** Whether [item] is a row of the same kind; subclasses narrow this to the same value. */
    open fun areItemsTheSame(item: ChoiceHolder): Boolean = item.type == type

    /** Whether [item] shows the same as this row. */
    open fun areContentsTheSame(item: ChoiceHolder): Boolean {
        if (item !is ListItem<*>) return false
        return title == item.title && subtitle == item.subtitle &&
            secondaryText?.toString() == item.secondaryText?.toString() &&
            secondaryTextVisibility == item.secondaryTextVisibility &&
            isHighlighted == item.isHighlighted && priority == item.priority &&
            action?.toString() == item.action?.toString() && actionViewType == item.actionViewType &&
            extraIconResId == item.extraIconResId && isDeleteButtonVisible == item.isDeleteButtonVisible
    }

    override fun isSameItem(other: ChoiceHolder): Boolean = areItemsTheSame(other)

    override fun isContentSame(other: ChoiceHolder): Boolean = areContentsTheSame(other)
}
