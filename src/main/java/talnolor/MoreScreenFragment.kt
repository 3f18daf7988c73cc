/*
 * Builds the More screen from groups that a replaceable factory makes once, when the fragment is
 * created, and fills a vertical list with a header for each group and a row for each enabled item.
 * Tapping a row that has an action pushes the screen the action creates, or runs the action itself
 * when it creates none.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.app.menu.MoreScreenBuilderKt
import de.talnolor.data.more.MoreScreenGroup
import de.talnolor.data.more.MoreScreenItem

/**
 * The More screen: the groups of further actions; picking one shows its screen or runs it.
 */
open class MoreScreenFragment : BaseFragment() {
    /**
     * Read only in onCreate, so a factory set after that does not change the groups shown.
     */
    var itemFactory: () -> List<MoreScreenGroup> = FACTORY
    private var groups: List<MoreScreenGroup> = emptyList()
    private var list: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_more)
        groups = itemFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.haf_screen_more, container, false)
        list = view.findViewById(R.id.list_more)
        filterEnabledGroups()
        return view
    }

    /**
     * Shows the enabled items, in groups that have at least one.
     */
    fun filterEnabledGroups() {
        // Does nothing until onCreateView has found the list.
        val list = list ?: return
        // Clearing first lets a second call rebuild the list instead of adding every group twice.
        list.removeAllViews()
        val inflater = LayoutInflater.from(list.context)
        for (group in groups) {
            val items = group.items.filter { it.enabled }
            // A group whose items are all disabled is left out, header included.
            if (items.isEmpty()) continue
            // The group layout's root view must be a TextView for this cast.
            val header = inflater.inflate(R.layout.haf_view_more_group, list, false) as TextView
            header.setText(group.title)
            list.addView(header)
            items.forEach { list.addView(itemView(inflater, list, it)) }
        }
    }

    private fun itemView(inflater: LayoutInflater, parent: ViewGroup, item: MoreScreenItem): View {
        val view = inflater.inflate(R.layout.haf_view_more_item, parent, false)
        view.findViewById<ImageView>(R.id.image_more_item_icon).setImageResource(item.icon)
        // A title or description of 0 counts as none: the title stays empty and the description
        // view is hidden.
        view.findViewById<TextView>(R.id.text_more_item_title).text = if (item.title != 0) getString(item.title) else null
        view.findViewById<TextView>(R.id.text_more_item_description).apply {
            visibility = if (item.description != 0) View.VISIBLE else View.GONE
            if (item.description != 0) setText(item.description)
        }
        view.setOnClickListener { onItemClicked(item) }
        return view
    }

    private fun onItemClicked(item: MoreScreenItem) {
        val action = item.action ?: return
        // An item without an action does nothing when tapped; pushing the created screen needs the
        // activity to be a TalnolorBaseActivity.
        val screen = action.createScreen(requireActivity())
        if (screen != null) {
            (requireActivity() as TalnolorBaseActivity).screenNavigation.showViewTransition(screen, 7)
        } else {
            action.execute(requireActivity())
        }
    }

    companion object Factory {
        /**
         * Builds the groups of the app's More screen.
         */
        val FACTORY: () -> List<MoreScreenGroup> = { MoreScreenBuilderKt.buildMoreScreenItems() }

        /**
         * The factory is set inside apply, before onCreate reads it.
         */
        fun newInstance(factory: () -> List<MoreScreenGroup>) = MoreScreenFragment().apply { itemFactory = factory }
    }
}
