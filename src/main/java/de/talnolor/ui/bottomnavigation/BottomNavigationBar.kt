/*
 * Builds one equal-width text tab per navigation entry from a LiveData list and colors the tab
 * whose tag matches the selected tag. The list is observed only while the bar is attached to a
 * window: setEntries or onAttachedToWindow registers the observer, and onDetachedFromWindow or a
 * later setEntries removes it. Each new list rebuilds every tab and then reapplies the selection.
 * A click goes through onTabClicked, either to the reselect callback or to selectTab with
 * notification on. The listener hears nothing when selectTab is called with notify off, as
 * setExternal does.
 */
package de.talnolor.ui.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.talnolor.android.R
import de.talnolor.app.menu.entries.NavigationMenuEntry

/**
 * The bottom navigation bar: one tab per menu entry, of which one is selected.
 */
class BottomNavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Told about tab changes, with the tag of the tab.
     */
    interface OnTabSelectedListener {
        /**
         * Each callback gets the application context rather than the bar's own context.
         */
        fun onTabSelected(applicationContext: Context, key: String)
        fun onTabUnselected(applicationContext: Context, key: String)
        fun onTabReselected(applicationContext: Context, key: String)
    }

    private var listener: OnTabSelectedListener? = null
    private var entries: LiveData<List<NavigationMenuEntry>>? = null
    /**
     * This may name a tag that no tab has, and null is allowed; in both cases no tab is marked
     * selected.
     */
    private var selectedTag: String? = null
    /**
     * When set, a click on the already selected tab goes through selectTab and calls onTabSelected
     * again, instead of onTabReselected.
     */
    private var external = false
    /**
     * A null list is treated as empty, so it clears all tabs.
     */
    private val entriesObserver = Observer<List<NavigationMenuEntry>> { showTabs(it.orEmpty()) }

    init {
        orientation = HORIZONTAL
    }

    fun setTabSelectedListener(listener: OnTabSelectedListener?) {
        this.listener = listener
    }

    /**
     * Shows the entries as tabs, and again whenever they change.
     */
    fun setEntries(entries: LiveData<List<NavigationMenuEntry>>) {
        // Detaching from the old LiveData first stops the old list from rebuilding the tabs.
        this.entries?.removeObserver(entriesObserver)
        this.entries = entries
        // When the bar is not yet attached, onAttachedToWindow registers the observer instead.
        // observeForever delivers a value the LiveData already holds straight away.
        if (isAttachedToWindow) entries.observeForever(entriesObserver)
    }

    /**
     * In an activity other than the main one the bar stays on the given tab.
     */
    fun setExternal(external: Boolean, tag: String?) {
        this.external = external
        selectTab(tag, false, false)
    }

    /**
     * Marks the tab of the tag as selected, telling the listener when [notify] is set.
     */
    fun selectTab(tag: String?, notify: Boolean, animate: Boolean) {
        // For example, selecting "b" while "a" is selected, with notify on, calls
        // onTabUnselected("a") and then onTabSelected("b"). Selecting "a" again calls only
        // onTabSelected("a"). A null tag clears the marking and tells the listener nothing.
        val previous = selectedTag
        selectedTag = tag
        updateSelection()
        if (notify && tag != null) {
            if (previous != null && previous != tag) listener?.onTabUnselected(context.applicationContext, previous)
            listener?.onTabSelected(context.applicationContext, tag)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This pairs with the removal on detach, so the list updates the tabs only while the bar
        // is attached.
        entries?.observeForever(entriesObserver)
    }

    override fun onDetachedFromWindow() {
        entries?.removeObserver(entriesObserver)
        super.onDetachedFromWindow()
    }

    private fun showTabs(list: List<NavigationMenuEntry>) {
        // Every child is removed, not only tabs, because updateSelection expects each child to be
        // a TextView.
        removeAllViews()
        for (entry in list) {
            val tab = TextView(context).apply {
                tag = entry.tag
                gravity = Gravity.CENTER
                // A resource id of 0 means the entry has no title, or no icon on the next line.
                text = if (entry.action.title != 0) context.getString(entry.action.title) else null
                if (entry.action.icon != 0) setCompoundDrawablesWithIntrinsicBounds(0, entry.action.icon, 0, 0)
                setPadding(0, 8, 0, 8)
                setOnClickListener { onTabClicked(entry.tag) }
            }
            // A width of 0 with weight 1 shares the bar equally: four tabs on a 1080 px bar get
            // 270 px each.
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        updateSelection()
    }

    private fun onTabClicked(tag: String) {
        if (tag == selectedTag && !external) {
            listener?.onTabReselected(context.applicationContext, tag)
        } else {
            selectTab(tag, true, true)
        }
    }

    private fun updateSelection() {
        for (i in 0 until childCount) {
            // This cast holds only while showTabs is the only code that adds children.
            val tab = getChildAt(i) as TextView
            tab.isSelected = tab.tag == selectedTag
            tab.setTextColor(ContextCompat.getColor(context,
                if (tab.isSelected) R.color.haf_bottombar_selected else R.color.haf_bottombar_unselected))
        }
    }
}
